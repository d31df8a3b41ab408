/*
 * Shows the confirmation screen for a period ticket order and lets the user change the time the
 * ticket is valid from. onCreate reads the order, stations, departure time, optional via
 * alternative and passenger from the intent extras and passes the order to the inherited
 * showOrder. Tapping the time header opens a date/time picker, and the chosen time is sent with
 * the order's guid through UpdateOrderTask. On success the fields are replaced and the route view
 * is rebuilt with a new validity label. When the order completes, a trip between two location
 * stops is saved as the last bought order.
 */
package com.obrodex.nsbmob.app.activities.old.order.periodticket;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.activities.old.order.view.ItineraryViewFactory;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.backend.tasks.order.UpdateOrderTask;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;
import com.obrodex.nsbmob.app.gui.dialogs.DateTimePickerDialog;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * Confirmation screen for period ticket orders, where the valid-from time
 * can be changed.
 */
public class ConfirmPeriodTicketPurchase extends AbstractConfirmOrder {

    /**
     * Valid-from time shown in the label when timeChanged is true, and the picker's starting
     * value; it is replaced only after a successful update.
     */
    private NSBDate departureDateTime;
    private PublicTransportStopDto fromStation;
    private PublicTransportStopDto toStation;
    private PassengerCategoryDto passengerCategory;
    private ViaAlternativeDto viaAlternative;
    /**
     * True once a time has been picked; buildValidTimeLabel uses it to choose between the exact
     * date and the "soon" or minutes text.
     */
    private boolean timeChanged;
    /**
     * Current order; its guid identifies it in updates, and its topology supplies route names when
     * station names are missing.
     */
    private OrderDetailsDto orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_confirm_airfix);
        setActionBarTitleRes(R.string.order_single_ticket_confirm_title);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves its field null, and getBoolean gives false for an absent
            // "timeChanged".
            orderDetails = (OrderDetailsDto) extras.getSerializable("order_details");
            departureDateTime = (NSBDate) extras.getSerializable("departureDateTime");
            fromStation = (PublicTransportStopDto) extras.getSerializable("fromStation");
            toStation = (PublicTransportStopDto) extras.getSerializable("toStation");
            // Without this extra viaAlternative stays null and is stored as null in the last
            // bought order.
            if (extras.containsKey("viaStop")) {
                viaAlternative = (ViaAlternativeDto) extras.getSerializable("viaStop");
            }
            timeChanged = extras.getBoolean("timeChanged");
            // Only the passenger's category is kept; if the extra is not a Passenger the cast
            // exception is caught, passengerCategory stays null and onOrderComplete then stores
            // nothing.
            if (extras.containsKey("passenger")) {
                try {
                    Object passObject = extras.getSerializable("passenger");
                    Passenger passenger = (Passenger) passObject;
                    passengerCategory = passenger.getPassengerCategory();
                } catch (ClassCastException e) {
                }
            }
        }
        // This runs even when there were no extras at all.
        showOrder(orderDetails);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // This id must match the one passed to showDialog in onClick; Android creates a
            // managed dialog once per id and reuses it, so the start values come from the fields
            // as they were at first creation.
            case 1235: {
                return new DateTimePickerDialog(ConfirmPeriodTicketPurchase.this, departureDateTime, timeChanged) {
                    @Override
                    public void onDateTimeSelected(
                            NSBDate selectedDateTime, boolean hasChangedTime) {
                        // The picked time is not stored here; updateOrderValidFrom applies it only
                        // after the server returns an updated order.
                        ConfirmPeriodTicketPurchase.this.updateOrderValidFrom(selectedDateTime, hasChangedTime);
                    }
                };
            }
            default: {
                return null;
            }
        }
    }

    @Override
    protected void updateTexts(OrderDetailsDto orderDetails) {
        super.updateTexts(orderDetails);
    }

    /**
     * Gets an updated order that is valid from the chosen time.
     */
    private void updateOrderValidFrom(final NSBDate chosenDeparture, final boolean hasChangedTime) {
        // The progress dialog is dismissed in both the success and the failure branch.
        final ProgressDialog progressDialog = ProgressDialog.show(ConfirmPeriodTicketPurchase.this, null,
                getString(R.string.order_single_ticket_updating_ticket_notification));
        Bundle task = new Bundle();
        task.putString("order_id", orderDetails.getOrderGuid());
        task.putSerializable("order_valid_from", chosenDeparture);
        new UpdateOrderTask(this) {
            @Override
            protected void onPostExecute(Object result) {
                // A null result goes to the failure branch.
                handleUpdatedOrder((OrderDetailsDto) result);
            }

            protected void handleUpdatedOrder(OrderDetailsDto result) {
                if (result != null) {
                    // All three fields change only on success, so a failed update keeps the
                    // previous time and label; initViews rebuilds the route view with the new
                    // label before showOrder refreshes the rest.
                    ConfirmPeriodTicketPurchase.this.orderDetails = result;
                    ConfirmPeriodTicketPurchase.this.departureDateTime = chosenDeparture;
                    ConfirmPeriodTicketPurchase.this.timeChanged = hasChangedTime;
                    ConfirmPeriodTicketPurchase.this.initViews();
                    ConfirmPeriodTicketPurchase.this.showOrder(ConfirmPeriodTicketPurchase.this.orderDetails);
                } else {
                    // On failure only a short toast is shown and the state is left unchanged.
                    Toast.makeText(ConfirmPeriodTicketPurchase.this,
                            ConfirmPeriodTicketPurchase.this.getString(R.string.error_try_again),
                            Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }.execute(task);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.product_line)).setCompoundDrawables(null, null, null, null);

        // If either station or its name is null or empty, the topology names are shown and the
        // station names are passed as empty strings.
        if (fromStation == null || toStation == null || fromStation.getName() == null || toStation.getName() == null
                || fromStation.getName().length() == 0 || toStation.getName().length() == 0) {
            showRoute(orderDetails.getTopology().getFromName(), orderDetails.getTopology().getToName(), "", "");
        } else {
            // The match ignores case and checks only the from name: for a from station "Oslo S"
            // and a topology from name "OSLO S", showRoute("", "", "Oslo S", toName) is called;
            // otherwise both pairs are passed.
            if (fromStation.getName().toLowerCase().equals(orderDetails.getTopology().getFromName().toLowerCase())) {
                showRoute("", "", fromStation.getName(), toStation.getName());
            } else {
                showRoute(orderDetails.getTopology().getFromName(), orderDetails.getTopology().getToName(), fromStation.getName(), toStation.getName());
            }
        }
    }

    private void showRoute(String from, String to, String fromStation, String toStation) {
        String validWindow = buildValidTimeLabel();
        // routeDescriptionLayout is inherited; when it is null, nothing is drawn.
        if (routeDescriptionLayout != null) {
            // clear incase is loaded again
            ItineraryViewFactory factory = new ItineraryViewFactory(this);
            // Old views are removed so that a rebuild after an update replaces the route view
            // instead of adding a second one.
            routeDescriptionLayout.removeAllViews();
            View costDescLayout =
                    factory.createRouteView(from, to, fromStation, toStation, true, validWindow, routeDescriptionLayout, this);
            routeDescriptionLayout.addView(costDescLayout);
        }
    }

    private String buildValidTimeLabel() {
        String validWindow;

        if (timeChanged) {
            validWindow = getString(R.string.order_single_ticket_confirm_valid_time_label,
                    departureDateTime.get_ddMMMyyyy_HHMM_FormatedDate());
        } else {
            SharedPreferences nsbPrefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
            // The stored minute count defaults to -1; only a positive value gives the "in x min"
            // text, so a stored 15 gives that text with 15, while 0, a negative value or a missing
            // entry gives the generic soon text.
            int minutesUntilDeparture = nsbPrefs.getInt(
                    "e63bd2bdf902a4c1b8526ed93d133098", -1);
            String validFromSoon;
            if (minutesUntilDeparture > 0) {
                validFromSoon = getString(R.string.order_single_ticket_confirm_valid_time_in_x_min, minutesUntilDeparture);
            } else {
                validFromSoon = getString(R.string.order_single_ticket_confirm_valid_time_soon);
            }
            validWindow = getString(R.string.order_single_ticket_confirm_valid_time_label, validFromSoon);
        }
        return validWindow;
    }

    @Override
    protected PublicTransportStopDto getFromStation() {
        return fromStation;
    }

    @Override
    protected PublicTransportStopDto getToStation() {
        return toStation;
    }

    @Override
    protected String getTripId() {
        // Period tickets carry no trip id.
        return null;
    }

    @Override
    public boolean isTravelCardOrder() {
        // Always false, so this screen never reports a travel card order.
        return false;
    }

    /**
     * Stores the last bought period ticket order.
     */
    @Override
    public void onOrderComplete() {
        // Storing needs both stations and the passenger category, and both stops must be location
        // stops; otherwise nothing is saved.
        if (fromStation != null && toStation != null && passengerCategory != null) {
            if (fromStation.getStationStopType() == PublicTransportStopType.LOCATION_STOP
                    && toStation.getStationStopType() == PublicTransportStopType.LOCATION_STOP) {
                LastBoughtOrderStore localDb = LastBoughtOrderStore.getInstance(this);
                try {
                    localDb.storeLastBoughtOrder(new LastBoughtOrder(OrderType.PeriodTicket, fromStation.locationDto, toStation.locationDto, new SelectedPassengers(new Passenger(passengerCategory)), viaAlternative, fromStation.locationDto.getOperator()));
                } catch (Exception e) {
                    Log.w("NSB", "unable to store the last order, " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The time header opens the picker, and super.onClick still runs for every click.
        if (v.getId() == R.id.order_confirm_detail_header_time) {
            showDialog(1235);
        }
        super.onClick(v);
    }
}
