/*
 * Lets the passenger pick seats on a carriage seat map during single-ticket booking. onCreate
 * reads the seat allocation, accommodation, passenger count and request identifier from the intent
 * extras and fills the journey and carriage labels. onStart starts the spice manager and requests
 * the seat map while no carriage info is held, caching it per seat map name for one day. The seat
 * selector view calls back through the listener methods to enable or disable the select button and
 * to report that the map is ready, which shows the map and scrolls to it. Pressing the select
 * button passes the chosen seats to a background reserve task behind a blocking progress dialog.
 */
package com.obrodex.nsbmob.app.activities.order.singleticket;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.seatselector.CarrageInfo;
import com.obrodex.nsbmob.app.model.seatselector.ReserveSeatRequest;
import com.obrodex.nsbmob.app.model.seatselector.SeatAllocationResponse;
import com.obrodex.nsbmob.app.model.seatselector.SeatSpecificationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.requests.seatmap.SeatMapRequest;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.JourneyFormatter;
import com.obrodex.nsbmob.app.widget.seatselector.SeatSelectorView;
import com.octo.android.robospice.SpiceManager;

import java.io.IOException;
import java.util.List;

/**
 * Aktivitet i booking-floden for å velge plass på tog.
 *
 */
public class SeatSelectorActivity extends NsbRootActivity implements OnClickListener, SeatSelectorListener {

    private Button selectSeatButton;
    private SeatSelectorView seatSelectorView;

    /**
     * Package-visible. onStart requests the seat map only while this is null, so once it is set a
     * restart reuses it instead of fetching again; drawSeatMap hands it to the view.
     */
    CarrageInfo carrageInfo;
    private SeatAllocationResponse seatAllocation;
    private AvailableAccommodationDto accommodation;

    /**
     * Id-en til forespørselen.
     */
    String identifier;

    /**
     * Tied to this activity's lifecycle: started in onStart and told to stop in onStop, so seat
     * map requests run only while the activity is started.
     */
    private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.seat_selector_title);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Becomes the upper limit on how many seats the selector view lets the user pick.
        int passengers = extras.getInt("passenger");

        identifier = extras.getString("identifier");
        seatAllocation = (SeatAllocationResponse) extras.getSerializable("seatAvailability");
        accommodation = (AvailableAccommodationDto) extras.getSerializable("accomondation");
        setContentView(R.layout.order_select_seat);

        // select seat button
        selectSeatButton = (Button) findViewById(R.id.selectSeatButton);
        // Starts disabled. Within this class only the enableSelectButton callback turns it on.
        selectSeatButton.setEnabled(false);
        selectSeatButton.setOnClickListener(this);

        // seat selector view
        seatSelectorView = (SeatSelectorView) findViewById(R.id.seatSelectorView);
        // Stays hidden until onSeatMapReady makes it visible, so the view takes no space while the
        // map is loading.
        seatSelectorView.setVisibility(View.GONE);
        seatSelectorView.setListener(this);
        seatSelectorView.setMaxSeats(passengers);

        TextView journeyTextView = (TextView) findViewById(R.id.train_journey);
        // Falls back to an empty label when the journey or either of its stations is missing.
        String journeyText = "";
        TrainJourneyDto journey = seatAllocation.getTrainJourneyDto();
        if (journey != null) {
            if (journey.getArrivalStation() != null && journey.getDepartureStation() != null) {
                journeyText = journey.getDepartureStation().name + " - " + journey.getArrivalStation().name;
            }
        }
        journeyTextView.setText(journeyText);

        // set carrage text view
        TextView carrageTextView = (TextView) findViewById(R.id.train_carrage);
        carrageTextView.setText(buildCarrageText());

        // show user message if any
        if (seatAllocation != null && seatAllocation.getUserMessage() != null) {
            showUserMessage(JourneyFormatter.format(seatAllocation.getUserMessage()));
        }
    }

    /**
     * Joins the carriage label text, the first available seat's car number and the formatted
     * accommodation description with spaces. Any exception, such as an empty seat list or a null
     * accommodation, is swallowed and leaves the label empty.
     */
    private String buildCarrageText() {
        String carrageText = "";
        try {
            carrageText = getString(R.string.order_single_ticket_select_accomodation_seat_carrage) + " "
                    + seatAllocation.getAvailableSeats().get(0).getCarNumber() + " "
                    + JourneyFormatter.format(accommodation.getDescription());
        } catch (Exception ex) {
            // do nothing
        }
        return carrageText;
    }

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
        // Skips the request when carriage info is already held, so returning to the screen does
        // not fetch the map again.
        if (carrageInfo == null) {
            SeatMapRequest svgSpiceRequest = new SeatMapRequest(
                    seatAllocation.getSeatMapImageUrl(), seatAllocation.getSeatMapDataUrl());
            SeatMapListener listener = new SeatMapListener(this);
            // The seat map name is the cache key. 24 * 60 * 60 * 1000 = 86,400,000 ms keeps a
            // cached map for one day, and the listener receives the result.
            spiceManager.execute(svgSpiceRequest, seatAllocation.getSeatMapName(), 24 * 60 * 60 * 1000, listener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // shouldStop lets the manager stop once its work is done, pairing with start in onStart.
        spiceManager.shouldStop();
    }

    /**
     * Try to draw seat map on canvas. Prints the stack trace if the seat map
     * could not be read.
     */
    protected final void drawSeatMap() {
        // Loads the map into the view but leaves it INVISIBLE, which keeps its layout space;
        // onSeatMapReady later makes it visible. A read failure only prints the stack trace and
        // leaves the view as it was.
        try {
            seatSelectorView.loadSeatMap(carrageInfo, seatAllocation);
            seatSelectorView.setVisibility(View.INVISIBLE);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void enableSelectButton() {
        selectSeatButton.setEnabled(true);
    }

    @Override
    public final void disableSelectButton() {
        selectSeatButton.setEnabled(false);
    }

    @Override
    public void onClick(View btnView) {
        // Only the select button is handled; clicks from any other view are ignored.
        if (btnView.getId() == R.id.selectSeatButton) {
            // present blocking progress dialog
            ProgressDialog progress = ProgressDialog.show(this, null,
                    getString(R.string.order_single_ticket_updating_ticket_notification));

            // get selected seat
            List<SeatSpecificationDto> seats = seatSelectorView.getSelectedSeats();

            // build reserve seat request
            ReserveSeatRequest reserve = new ReserveSeatRequest(seats,
                    seatAllocation.getTrainJourneyDto(),
                    accommodation.getSpecificationType(),
                    accommodation.getSpecificationValue());

            // run asynch task to reserve seat
            ReserveSeatTask task = new ReserveSeatTask(this, this, progress);
            // The task receives this activity twice plus the progress dialog. This method does not
            // dismiss the dialog itself.
            task.execute(reserve);
        }
    }

    /**
     * The lint warning is suppressed because the scrolling branch runs only on API level 11 and
     * above.
     */
    @SuppressLint("NewApi")
    @Override
    public final void onSeatMapReady() {
        // show seat map
        seatSelectorView.setVisibility(View.VISIBLE);

        // if api level 11 is supported, scroll the seat map view port
        if (Build.VERSION.SDK_INT >= 11) {
            // getTop is the map's top edge within its parent. For example, a top of 900 px in an
            // 800 px high scroll view lies below the visible area, so a scroll is posted; a top of
            // 600 px needs none. Posting runs the scroll later on the UI thread rather than inside
            // this callback.
            ScrollView scrollview = (ScrollView) findViewById(R.id.train_scroller);

            // get offset of target view from current view
            int offset = seatSelectorView.getTop();

            // if not inside current view port
            // (scrolling is needed to make it visible)
            if (offset > scrollview.getHeight()) {
                // post scroll routine to the scroll view
                scrollview.post(new ScrollToSeatRunnable(this, scrollview, offset));
            }
        }
    }
}
