/*
 * Shows one ticket for inspection and closes on any tap. onCreate takes a serialized TicketDto
 * from the "ticket" extra and finishes at once if none is given. It fills in the background
 * colour, a fading animation image decoded from Base64, the product line, the traveler name and
 * the validity period. It then adds one row per leg on a vehicle, or a single route row when there
 * are no legs. Only that route row provides validityView, which updateCountdown fills with a
 * time-to-start, time-left or expired text. onResume runs refreshRunnable once, onPause removes
 * pending posts of it from handler, and showQrCode opens ShowQRActivity with the ticket's data.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.constants.TicketStatus;
import com.obrodex.nsbmob.app.model.order.DiscountIntent;
import com.obrodex.nsbmob.app.model.ticket.LegOnVehicleDto;
import com.obrodex.nsbmob.app.model.ticket.ProductTypeDto;
import com.obrodex.nsbmob.app.model.ticket.SeatDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TopologyDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.Base64Util;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;

public class TicketControlActivity extends TicketControllRoot implements
        View.OnClickListener {

    Handler handler = new Handler();

    /**
     * Built with a reference to this activity; onResume runs it and onPause cancels it on handler.
     */
    private  final Runnable refreshRunnable = new CountdownRunnable(this);
    /**
     * Decides the validity state from the current time. Before validFrom it shows the seconds
     * until start, from validFrom to validTo inclusive it shows the seconds left, and after that
     * it shows the expired text and marks the ticket EXPIRED. Returns true while a countdown is
     * still running. Returns false when it has expired, or when there is no validityView because
     * the ticket has legs.
     */
    protected final boolean updateCountdown(){
        final NSBDate validFrom = ticket.getValidFrom();
        final NSBDate validTo = ticket.getValidTo();
        final Resources resources = getResources();
        final NSBDate now = NSBDate.getInstance();

        boolean continueUpdating = false;
        if (validityView != null) {
            if (now.compareTo(validFrom) < 0) {
                continueUpdating = true;
                // Both branches pass a non-negative count: here validFrom is later than now, e.g.
                // 90 000 ms ahead becomes 90 seconds.
                String s = formatCountdown(getString(R.string.ticket_ticketview_counter_not_started), (int)((validFrom.getTimeInMillis() - now.getTimeInMillis())/1000));
                validityView.setText(s);
            } else if(now.compareTo(validFrom) >= 0 && now.compareTo(validTo) <= 0){
                continueUpdating = true;
                String s = formatCountdown(getString(R.string.ticket_ticketview_counter_started), (int)((validTo.getTimeInMillis() - now.getTimeInMillis())/1000));
                validityView.setText(s);
            } else {
                continueUpdating = false;
                validityView.setText(R.string.ticket_ticketview_counter_expired);
                ticket.setTicketStatus(TicketStatus.EXPIRED);
            }
        }
        return continueUpdating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_control);

        Intent intent = getIntent();

        ticket = (TicketDto) intent.getSerializableExtra("ticket");

        findViewById(R.id.mainView).setOnClickListener(this);

        // Nothing below runs without a ticket; the else branch closes the screen.
        if (ticket != null) {
            TicketDto ticketDto = ticket;
            View backgroundFrame = findViewById(R.id.background_frame);

            // Assumes the ticket always carries an animation object, since it is dereferenced here
            // and again below without a check.
            String animationColor = ticketDto.getTicketAnimationDto()
                    .getAnimationColor();
            if (animationColor != null) {
                try {
                    backgroundFrame.setBackgroundColor(Color
                            .parseColor(animationColor));
                } catch (Exception e) {
                    // Color.parseColor throws on a string it cannot parse; 0 then gives a fully
                    // transparent background.
                    backgroundFrame.setBackgroundColor(0);
                }
            }

            ImageView animationView = (ImageView) backgroundFrame
                    .findViewById(R.id.animation);
            animationView.setOnClickListener(this);

            byte[] animationSnapshotBinaryData = null;
            double flashSpeed = 0;
            if (ticketDto.getTicketAnimationDto().getAnimationData() != null) {

                String animationColorString = ticketDto
                        .getTicketAnimationDto().getAnimationColor();

                try {
                    animationSnapshotBinaryData = Base64Util
                            .decode(ticketDto.getTicketAnimationDto()
                                    .getAnimationData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                flashSpeed = ticketDto.getTicketAnimationDto()
                        .getAnimationSpeed();
            }

            Bitmap mBitmap = null;
            if (animationSnapshotBinaryData != null) {
                mBitmap = BitmapFactory.decodeByteArray(
                        animationSnapshotBinaryData, 0,
                        animationSnapshotBinaryData.length);

                animationView.setImageBitmap(mBitmap);
            }


              Animation an = AnimationUtils.loadAnimation(this,R.anim.fading_animation);
            // A missing or zero speed falls back to 1.0, so the fade lasts 1000 ms; a speed of 0.5
            // would give 500 ms.
            if (flashSpeed == 0.0) {
                flashSpeed = 1.0;
            }
            long duration = (long)(flashSpeed*1000);
            an.setDuration(duration);
            animationView.startAnimation(an);


            final TicketDto finalTicket = ticketDto;

            final int departureTextViewId = R.id.product_line;
            TextView departureTextView = (TextView) findViewById(departureTextViewId);
            String mProductLineText = AppUtils.getLocalizedText(finalTicket.getProductDescription());
            departureTextView.setText(mProductLineText);

            TextView travlerNameView;
            travlerNameView = (TextView) findViewById(R.id.travlerName);
            // The name is shown only for employee tickets that carry a name; otherwise the view
            // takes no space.
            if (finalTicket.getTravelerName() != null && finalTicket.getDiscountIntent()!=null && finalTicket.getDiscountIntent() == DiscountIntent.EMPLOYEE_TICKET) {
                travlerNameView.setText(finalTicket.getTravelerName());
                travlerNameView.setVisibility(View.VISIBLE);
            } else {
                travlerNameView.setVisibility(View.GONE);
            }





            final int travelTimeTextViewId = R.id.travel_time;
            TextView travelTimeTextView = (TextView) findViewById(travelTimeTextViewId);
            travelTimeTextView.setText(

                    finalTicket.getValidFrom().getDayAndMonthAndTimeFormatedDateString() + " - "
                        + finalTicket.getValidTo().getDayAndMonthAndTimeFormatedDateString());


            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout contentLayout;
            contentLayout = ((LinearLayout) this.findViewById(R.id.trainJourneyList));
            final TicketDto ticketDto2 = ticketDto;
            // Tickets with legs get one row per leg; others get a single route row built from
            // topology and station data.
            boolean hasLegs = ticketDto2.getLegsOnVehicle() != null && ticketDto2.getLegsOnVehicle().size() > 0;
            if (hasLegs) {
                addLegRows(ticketDto2, inflater, contentLayout);
            } else {
                View trainJourneyLeg = inflater.inflate(R.layout.ticket_animation_topology,
                        contentLayout, false);
                TextView trainJourney = (TextView) trainJourneyLeg
                        .findViewById(R.id.train_journey);
                String topUp = "";
                TopologyDto topology = ticketDto2.getTopologyDto();
                StationDto departureStation = ticketDto2.getDepartureStation();
                StationDto arrivalStation = ticketDto2.getArrivalStation();
                ProductTypeDto productType = ticketDto2.getProductType();

                // If the topology, its from name or the departure station name is missing, topUp
                // stays empty and the row shows no route text.
                if (topology != null) {
                    if (topology.getFromName() != null) {
                        if (departureStation != null && departureStation.name != null) {
                            // When the topology starts at the departure station, the station pair
                            // is preferred, with the topology names as fallback.
                            if (topology.getFromName().equalsIgnoreCase(
                                    departureStation.name)) {
                                if (departureStation != null
                                        && departureStation.name != null
                                        && arrivalStation != null
                                        && arrivalStation.name != null) {
                                    topUp = departureStation.name + " - "
                                            + arrivalStation.name;
                                } else {
                                    topUp = topology.getFromName() + " - "
                                            + topology.getToName();
                                }
                            } else {
                                if (topology.getFromName() != null
                                        && topology.getToName() != null) {

                                    // Period tickets format the two trimmed zone names into the
                                    // from-to string; other products join them with a space and
                                    // pass the result as the single argument of the from string.
                                    if (productType == ProductTypeDto.PERIOD_TICKET) {
                                        topUp = getString(
                                                R.string.ticket_journey_sone_from_to,
                                                topology.getFromName().trim(),
                                                topology.getToName().trim()
                                                );
                                    }
                                    else {
                                        topUp = getString(
                                                R.string.ticket_journey_sone_from,
                                                topology.getFromName().trim() + " " + topology.getToName().trim()
                                                );
                                    }
                                } else {
                                    // Here the from name is known to be non-null, so this case
                                    // shows only the from name when the to name is missing.
                                    if (topology.getFromName() != null) {
                                        topUp = topology.getFromName();
                                    } else if (topology.getToName() != null) {
                                        topUp = topology.getToName();
                                    }
                                }
                            }
                        }

                    }
                }
                trainJourney.setText(topUp);
                // The only assignment of validityView, so the countdown appears only on tickets
                // without legs.
                validityView = (TextView) trainJourneyLeg
                        .findViewById(R.id.validity);

                contentLayout.addView(trainJourneyLeg);
            }

        } else {
            finish();
        }

    }



    /**
     * Set once from the intent in onCreate and read by updateCountdown and showQrCode.
     */
    private TicketDto ticket;
    /**
     * Inflates one trip row per leg, in list order, showing the leg's departure and arrival
     * station names. Assumes each leg has a train journey with both stations set.
     */
    private void addLegRows(final TicketDto ticketDto, final LayoutInflater inflater, final LinearLayout contentLayout){
        for (LegOnVehicleDto leg : ticketDto.getLegsOnVehicle()) {

            View trainJourneyRow = inflater.inflate(
                    R.layout.ticket_animation_trainjourney, contentLayout,
                    false);

            TextView trainJourneyTextView = (TextView) trainJourneyRow
                    .findViewById(R.id.train_journey);
            trainJourneyTextView.setText(leg.getTrainJourneyDto()
                    .getDepartureStation().name
                    + " - "
                    + leg.getTrainJourneyDto().getArrivalStation().name);

            TextView carrageTextView = (TextView) trainJourneyRow
                    .findViewById(R.id.carrage);
            TextView seatTextView = (TextView) trainJourneyRow
                    .findViewById(R.id.seat);
            TextView seatTypeTextView = (TextView) trainJourneyRow
                    .findViewById(R.id.seatType);
            View tableView = trainJourneyRow
                    .findViewById(R.id.seatTable);

            if (leg.getSeatDto() != null) {
                SeatDto seatDto = leg.getSeatDto();

                String seatAndCarriageText = SeatDisplayHelper.getSeatText(leg.getSeatDto(), this, false);

                // Car and seat numbers appear only when both are positive; if either is 0 or less,
                // both cells show "-".
                if (seatDto.getCarNumber() > 0 && seatDto.getSeatNumber() > 0) {
                    seatTextView.setText(String.valueOf(seatDto.getSeatNumber()));
                    carrageTextView.setText(
                            String.valueOf(seatDto.getCarNumber())
                    );
                } else {
                    seatTextView.setText("-");
                    carrageTextView.setText("-");

                }

                if (seatDto.getAccommodationDescription() != null
                        && seatDto.getAccommodationDescription().size() > 0) {
                    String accommodationDescription = AppUtils.getLocalizedText(seatDto
                            .getAccommodationDescription());
                    seatTypeTextView.setText(accommodationDescription);
                } else {
                    seatTypeTextView.setVisibility(View.GONE);
                }
            } else {

                // A leg without a seat hides the whole seat table, not just its values.
                tableView.setVisibility(View.GONE);

            }

            contentLayout.addView(trainJourneyRow);

        }
    }

    @Override
    public void onClick(View view) {
        Log.d("RailApp", "Dialog clicked");
        finish();
    }

    private TextView validityView;

    @Override
    protected final void finishOnHomePressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the countdown right away so the text is current as soon as the screen comes back.
        if(handler!=null && refreshRunnable!=null) {
            refreshRunnable.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(handler!=null && refreshRunnable!=null) {
            // Cancels any pending posts so no updates run while the screen is paused.
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Splits timeLeft seconds into days, hours, minutes and seconds and appends only the largest
     * non-zero unit. The exception is 300 seconds or less with minutes above zero, which shows
     * minutes and seconds. E.g. 90061 gives 1 day; 3599 gives 59 minutes; 250 gives 4 minutes and
     * 10 seconds; 45 gives 45 seconds. The unit words come from plural resources chosen by each
     * count.
     */
    private String formatCountdown(String prefix, int timeLeft){
        String text = "";
        String seconds = "";
        String minutes = "";
        String hours = "";
        String days = "";
        final Resources resources = getResources();
        final int ONE_HOUR = 3600;
        final int ONE_DAY = 86400;
        final int ONE_MINUTE_IN_FIVE_MINUTES = 300;

        int numberOfDays = timeLeft/ONE_DAY;
        int rest = timeLeft % ONE_DAY;
        int numberOfHours  = rest / ONE_HOUR;
        rest = rest % ONE_HOUR;
        int numberOfMinutes = rest /60;
        int numberOfSeconds = rest % 60;
        final String and = getString(R.string.and);

        days = resources.getQuantityString(R.plurals.plural_day, numberOfDays, numberOfDays);
        hours = resources.getQuantityString(R.plurals.plural_hour,numberOfHours, numberOfHours);
        minutes = resources.getQuantityString(R.plurals.plural_minute  , numberOfMinutes  , numberOfMinutes);
        seconds = resources.getQuantityString(R.plurals.plural_second, numberOfSeconds, numberOfSeconds);

        if(numberOfDays > 0) {
            text = prefix+" "+days;
        } else if(numberOfHours > 0) {
            text = prefix+" "+hours;
        } else if(numberOfMinutes > 0 && timeLeft > ONE_MINUTE_IN_FIVE_MINUTES){
            text = prefix+" "+minutes;
        } else if(numberOfMinutes > 0 && timeLeft <= ONE_MINUTE_IN_FIVE_MINUTES) {
            text = prefix+" "+minutes+" "+and+" "+seconds;
        } else {
            text = prefix+" "+seconds;
        }
        return text;
    }



    @Override
    protected final void showQrCode() {
        // Sends the ticket's data under the "qrCodeData" key that ShowQRActivity reads.
        Intent showQRIntent = new Intent(this, ShowQRActivity.class);
        showQRIntent.putExtra("qrCodeData" , ticket.getTicketData());
        startActivity(showQRIntent);

    }
}
