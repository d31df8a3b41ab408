/*
 * Runs a zone ticket purchase screen: it takes a ZoneOrderSession from the launching intent, or
 * builds a single-ticket session when only a from and a to stop are passed, then shows trip,
 * passenger category and period selectors and hands orders to background tasks. The session is the
 * shared state: the trip controller changes it through onTripChanged, the passenger fragment
 * through onFragmentChanged, and the date and time listeners through the selected date. Each of
 * these paths ends in updateBuyButton, which allows buying only when a date, passengers, both
 * stops and, for period tickets, loaded products are present. Location broadcasts are received
 * only between onResume and onPause, and they feed the nearest stop to the trip controller.
 */
package com.obrodex.nsbmob.app.activities.zonepurchase;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.zonepurchase.fragments.PassengerCategoryFragment;
import com.obrodex.nsbmob.app.activities.zonepurchase.selection.FragmentListener;
import com.obrodex.nsbmob.app.activities.zonepurchase.selection.PassengerCategorySelectorFragment;
import com.obrodex.nsbmob.app.activities.zonepurchase.trip.TripSelectionController;
import com.obrodex.nsbmob.app.backend.task.common.RequestTask;
import com.obrodex.nsbmob.app.spice.requests.TicketCategoriesRequest;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.order.zone.ZoneTripRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.AvailableProductDto;
import com.obrodex.nsbmob.app.model.zonepurchase.AvailableProductsContainer;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationTrip;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTicketDataDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.JourneyFormatter;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as its own click listener, trip listener and fragment listener, so button
 * taps, trip edits and passenger selection all come back to the methods below and share
 * orderSession.
 */
public class ZoneTripplanner extends NsbRootDbActivity implements View.OnClickListener, TripListener, FragmentListener {
    Button buyTicketButton;
    /**
     * Holds every choice the user makes; once onCreate gets past its null check it is set, because
     * onCreate finishes the activity and returns otherwise.
     */
    ZoneOrderSession orderSession;
    TripSelectionController tripController;
    private View productFrame;
    private TextView singlePeriodText;
    private TextView departureTimeText;
    Spinner periodSpinner;
    /**
     * Null means no products are loaded: refreshTicketCategories resets it to null, and
     * updateBuyButton keeps period orders disabled while it stays null.
     */
    AvailableProductsContainer availableProducts;
    /**
     * Hours in the wanted period, taken from the intent and 0 by default; updatePeriodSpinner
     * selects the first period with exactly this many hours.
     */
    private int preferredPeriod;
    private IntentFilter locationFilter;
    private BroadcastReceiver locationReceiver;
    private TextView departureDateText;
    LocationTrip locationTrip;
    /**
     * While this is null, loadTicketCategories(false) sends a request; onFragmentChanged fills it
     * from the selector fragment.
     */
    List<PassengerCategoryDto> passengerCategories;
    private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);
    /**
     * Both listeners get this activity; they are attached to the pickers built for dialog ids 1
     * and 2 in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    // Shows the total order price on the buy button
    static void showBuyButtonPrice(ZoneTripplanner tripplanner) {
        // The total price is turned into a string and passed as the format argument of the
        // buy-ticket resource text.
        tripplanner.buyTicketButton.setText(tripplanner.getString(R.string.zonepurchase_buy_ticket,
                String.valueOf(tripplanner.orderSession.getOrder().getTotalPriceNOK())));
    }

    // Passes the loaded categories and the current selection to the passenger category fragment
    static void updatePassengerCategories(ZoneTripplanner tripplanner, List<PassengerCategoryDto> categories) {
        // Whatever fragment sits in the container is looked up; only a PassengerCategoryFragment
        // gets the categories, so the call has no effect while another fragment type is there.
        Fragment fragment = tripplanner.getSupportFragmentManager().findFragmentById(R.id.passengerCategoryFragment);
        if (fragment instanceof PassengerCategoryFragment) {
            PassengerCategoryFragment categoryFragment = (PassengerCategoryFragment) fragment;
            categoryFragment.setCategories(categories);
            categoryFragment.setSelectedPassengers(tripplanner.orderSession.getSelectedPassengers());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zonepurchase_tripplanner);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("order_session")) {
                orderSession = (ZoneOrderSession) extras.getSerializable("order_session");
            }

            // Both keys must be present; the passed stops then override any stops already in an
            // incoming session.
            if (extras.containsKey("fromStation") && extras.containsKey("toStation")) {
                //if an order session does not already exists... we have boarded via ruter map and a from + to station
                if (orderSession == null) {
                    orderSession = new ZoneOrderSession(OrderType.SingleTicket, OperatorEnum.RUTER);
                }

                PublicTransportStopDto fromStop = (PublicTransportStopDto) extras.getSerializable("fromStation");
                orderSession.setFromStop(fromStop.locationDto);
                PublicTransportStopDto toStop = (PublicTransportStopDto) extras.getSerializable("toStation");
                orderSession.setToStop(toStop.locationDto);
                locationTrip = orderSession.getRuterTripDto(AbstractTripDto.TripType.FavortieTrip);
            }

            // The key is read with the spelling the intent uses; if the key is absent,
            // preferredPeriod stays 0.
            if (extras.containsKey("preferedPeriode")) {
                preferredPeriod = extras.getInt("preferedPeriode", 0);
            }
        }

        //We should always have an order session
        if (orderSession == null) {
            //Finish
            finish();
            return;
        }

        // The date is reset to now even for an incoming session, so the date and time pickers and
        // their labels start from the current moment.
        orderSession.setSelectedDate(NSBDate.getInstance());


        String operatorName = orderSession.getOperator().getDisplayName();
        setHeaderTitle(operatorName);

        // Spinner container + separator line should be hidden if this is not a period ticket order
        if (orderSession.getOrderType() != OrderType.PeriodTicket) {
            findViewById(R.id.spinnerContainer).setVisibility(View.GONE);
            findViewById(R.id.spinner_separator).setVisibility(View.GONE);
        }

        View container = findViewById(R.id.tripplanner_trip_container);
        // The controller starts from the session's stops and reports edits back through this
        // activity as TripListener.
        tripController = new TripSelectionController(this, orderSession.getFromStop(), orderSession.getToStop(), container, this,
                orderSession.getOperator());
        tripController.initialize();
        productFrame = findViewById(R.id.tripplanner_product_frame);

        // Details follows passenger category and ticket period selector

        FragmentManager fragmentManager = getSupportFragmentManager();
        PassengerCategoryFragment fragment = new PassengerCategoryFragment();


        // The title depends on the order type and, for period tickets, also on the operator; any
        // other order type gets the new-trip title.
        TextView title = (TextView) findViewById(R.id.tripplanner_title);
        if (orderSession.getOrderType() == OrderType.PeriodTicket) {

            if (orderSession.getOperator() == OperatorEnum.KOLUMBUS) {
                title.setText(R.string.zonepurchase_title_perod_ticket_kolombus);
            } else {
                title.setText(R.string.zonepurchase_title_perod_ticket);
            }
        } else if (orderSession.getOrderType() == OrderType.SingleTicket) {
            title.setText(R.string.zonepurchase_title_single_ticket);
        } else {
            title.setText(R.string.zonepurchase_title_new_trip);
        }


        // The fragment gets only the stops that exist, a single-ticket flag that is set only for
        // single tickets, and the operator as its enum name.
        Bundle bundle = new Bundle();

        if (orderSession.getFromStop() != null) {
            bundle.putSerializable("fromStation", orderSession.getFromStop());
        }
        if (orderSession.getToStop() != null) {
            bundle.putSerializable("toStation", orderSession.getToStop());
        }

        if (orderSession.getOrderType() == OrderType.SingleTicket){
            bundle.putBoolean("isSingleTicket", orderSession.getOrderType() == OrderType.SingleTicket);
        }
        bundle.putString("operator", orderSession.getOperator().name());
        fragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.passengerCategoryFragment, fragment);
        transaction.commit();

        findViewById(R.id.ruter_select_departure_date).setOnClickListener(this);
        departureDateText = (TextView) findViewById(R.id.ruter_select_departure_date_text);

        departureTimeText = (TextView) findViewById(R.id.ruter_select_departure_time_text);
        findViewById(R.id.ruter_select_departure_time).setOnClickListener(this);

        buyTicketButton = (Button) findViewById(R.id.ruter_main_buy_ticket);
        buyTicketButton.setOnClickListener(this);

        getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);

        // This must run after the date and time text views and the buy button are looked up, since
        // it writes both labels and toggles the button; at this point it normally leaves the
        // button disabled because no passengers are selected yet.
        updateBuyButton();

        // Location broadcasting and initial location discovery
        locationFilter = new IntentFilter("NSB_LOCATION_UPDATE");
        locationReceiver = new LocationReceiver(this);


        // Period ticket type spinner
        periodSpinner = (Spinner) findViewById(R.id.spinner);
        // TextView, hidden in some cases.
        singlePeriodText = (TextView) findViewById(R.id.spinnerOneElement);

        // The spinner starts hidden with an adapter holding one empty string; updatePeriodSpinner
        // later installs the real period adapter.
        periodSpinner.setVisibility(View.GONE);
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_item);
        List<String> stringList = new ArrayList<String>();
        stringList.add("");
        adapter.addAll(stringList);
        periodSpinner.setAdapter(adapter);

    }

    /**
     * Database errors are logged and treated like finding no stops; otherwise the first entry of
     * the returned list is handed to the controller, and an empty list leaves the trip unchanged.
     */
    protected final void handleLocation(Location location) {
        ArrayList<ExtendedLocationDto> stops = null;
        try {
            stops = getDatabase().findStopsNearby(location, orderSession.getOperator());
        } catch (Exception e) {
            Log.w("NSB", "error collecting stops near me: " + e.getMessage());
        }
        if (stops != null && stops.size() > 0) {
            //Sett opp trip
            tripController.setNearestStop(stops.get(0));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The spice manager is started before loadTicketCategories, which sends its request
        // through it.
        spiceManager.start(this);
        EasyTracker.getInstance(this).activityStart(this);
        // With false, categories are only requested when none are held yet, so coming back to the
        // screen does not reload them.
        loadTicketCategories(false);
    }

    @Override
    public void onStop() {
        spiceManager.b();
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here is paired with the unregistration in onPause; Android throws if a
        // receiver that is not registered gets unregistered, so the two must stay balanced. The
        // DO_BROADCAST_LOCATION broadcast is sent only after the receiver is in place.
        registerReceiver(locationReceiver, locationFilter);
        Intent nsbLocationIntent = new Intent("DO_BROADCAST_LOCATION");
        sendBroadcast(nsbLocationIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ruter_main_buy_ticket: {


                // The trip is stored as the last used trip before any order is placed; a storage
                // failure is only logged and does not stop the purchase.
                if ((orderSession.getFromStop() != null) && (orderSession.getToStop() != null)) {
                    try {
                        getDatabase().storeTrip(new LocationTrip(AbstractTripDto.TripType.LastUsedTrip, orderSession.getFromStop(), orderSession.getToStop()));
                    } catch (Exception e) {
                        //doesn't matter, we just cannot remember the last order
                        Log.w("NSB", "unable to store the last order, " + e.getMessage());
                    }
                }

                if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                    orderPeriodTicket();
                } else {
                    // A single-ticket order needs both stops and a passenger selection; without
                    // them the tap does nothing.
                    if (orderSession.getFromStop() != null && orderSession.getToStop() != null
                            && orderSession.getSelectedPassengers() != null) {
                        //Begin loading progress dialog
                        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.progress_loading));

                        // The request works on zones rather than stops, and it adds a via zone
                        // only when a via alternative was chosen.
                        ZoneOrderRequest request = new ZoneOrderRequest();
                        request.setFromZone(orderSession.getFromStop().getZone());
                        request.setToZone(orderSession.getToStop().getZone());
                        if (orderSession.getViaAlternative() != null) {
                            request.setViaZone(orderSession.getViaAlternative().getViaZone());
                        }
                        request.setPassengerCategories(orderSession.getSelectedPassengers().getPassengerCategories());
                        request.setValidFrom(orderSession.getSelectedDate());

                        Bundle params = new Bundle();
                        params.putSerializable("request", request);
                        if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                            params.putSerializable("queryFilter", FilterType.PERIOD_TICKET);
                        } else {
                            params.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);
                        }

                        // The progress dialog is handed to the task and is not dismissed here.
                        new ZoneOrderTask(this, this, progress).execute(params);
                    }
                }
            }
            break;

            case R.id.ruter_select_departure_date: {
                // Id 1 maps to the date picker in onCreateDialog. Activity.showDialog creates a
                // dialog only the first time for each id and reuses it after that.
                showDialog(1);
            }
            break;

            case R.id.ruter_select_departure_time: {
                // Id 2 maps to the 24-hour time picker in onCreateDialog.
                showDialog(2);
            }
            break;
        }
    }

    private void orderPeriodTicket() {
        // Until updatePeriodSpinner installs real period items, the selected item is the initial
        // empty string, so the user gets a retry toast instead of an order.
        if (!(periodSpinner.getSelectedItem() instanceof PeriodTicketDataDto)) {
            Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
            return;
        }
        PeriodTicketDataDto period = (PeriodTicketDataDto) periodSpinner.getSelectedItem();
        // Products are filtered by the primary passenger category and the period length. For
        // example, three matching products give three topology requests, all sent in one
        // PeriodOrderTask with the selected date as the start.
        List<AvailableProductDto> products = availableProducts.getProducts(orderSession.getSelectedPassengers().getPrimaryCategory().getCategoryId(), period.getNumberOfHoursInPeriod());
        OrderFromTopologyRequest[] requests = new OrderFromTopologyRequest[products.size()];

        for (int i = 0; i < products.size(); i++) {
            final AvailableProductDto product = products.get(i);
            requests[i] = new OrderFromTopologyRequest(product.getTopology(), orderSession.getSelectedDate(),
                    product.getProductDefinition().getReference());
        }

        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.progress_loading));
        new PeriodOrderTask(this, this, progress).execute(requests);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // DatePickerDialog takes a zero-based month, and the code treats the session month
                // as one-based: a session month of 3 becomes index 2.
                dialog = new DatePickerDialog(this, dateSetListener, orderSession.getSelectedDate().getYear(),
                        orderSession.getSelectedDate().getMonth() - 1, orderSession.getSelectedDate().getDay());
                break;

            case 2:
                dialog = new TimePickerDialog(this, timeSetListener, orderSession.getSelectedDate().getHour(),
                        orderSession.getSelectedDate().getMinute(), true);
                break;

            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new via stop goes to both the session and the controller. Period tickets then fetch
        // products again, because the category request includes the via alternative.
        if (requestCode == 34557 && resultCode == RESULT_OK) {
            ViaAlternativeDto stop = (ViaAlternativeDto) data.getSerializableExtra("viaStop");

            //Oppdater til å bruke via stop
            orderSession.setViaAlternative(stop);
            tripController.setViaAlternative(stop);
            if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                refreshTicketCategories();
            }
        } else if (requestCode == 112 && resultCode == RESULT_OK) {
            // Only the controller gets the new stop here; the session's stops change in
            // onTripChanged, which reads them back from the controller.
            ExtendedLocationDto stop = (ExtendedLocationDto) data.getSerializableExtra("ruterStop");
            tripController.setFromStop(stop);

        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            ExtendedLocationDto stop = (ExtendedLocationDto) data.getSerializableExtra("ruterStop");
            tripController.setToStop(stop);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void refreshTicketCategories() {
        // Products are cleared and the button refreshed first, so a period order stays disabled
        // while loading. If either stop is missing, no request is sent and products stay null.
        availableProducts = null;
        updateBuyButton();

        if (orderSession.getFromStop() != null && orderSession.getToStop() != null) {
            ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.order_single_ticket_updating_ticket_categories));
            RequestTask task = new TicketCategoriesTask(this, this, progress);
            Bundle params = new Bundle();
            params.putSerializable("request", new ZoneTripRequest(orderSession.getFromStop(), orderSession.getToStop(),
                    orderSession.getViaAlternative()));
            task.execute(params);
        }
    }

    final void updatePeriodSpinner() {
        String text = "";
        // Periods are only rebuilt when products are loaded and not empty and passengers are
        // selected; otherwise the spinner keeps its current adapter.
        if (availableProducts != null && orderSession.getSelectedPassengers() != null && availableProducts.isNotEmpty()) {
            List<PeriodTicketDataDto> periodTicketList = availableProducts.getPeriodDefinitionByPassengerCategory(orderSession.getSelectedPassengers().getPrimaryCategory().getCategoryId());
            PeriodSpinnerAdapter adapter = new PeriodSpinnerAdapter(this, periodTicketList);
            // A label text is only built when there is exactly one period; with any other count,
            // text stays empty.
            if (adapter.getCount() == 1) {
                text = adapter.getPeriod(0).getDisplayText();
                text = JourneyFormatter.format(text);
            }

            periodSpinner.setAdapter(adapter);

            // The selection defaults to the first item. For example, with periods of 24 and 168
            // hours and a preferred 168, index 1 is chosen; with a preferred 0 or no match, index
            // 0 stays selected.
            int selectedPeriod = 0;
            int preferredPeriod = this.preferredPeriod;

            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).getNumberOfHoursInPeriod() == preferredPeriod) {
                    selectedPeriod = i;
                    break;
                }
            }


            periodSpinner.setSelection(selectedPeriod);
            updateBuyButton();
        } // End available tickets

        //Hide spinner and visibility if items within the spinner is less than two;
        if (periodSpinner.getCount() < 2) {
            periodSpinner.setVisibility(View.GONE);
            singlePeriodText.setText(text);
            singlePeriodText.setVisibility(View.VISIBLE);
        } else {
            periodSpinner.setVisibility(View.VISIBLE);
            singlePeriodText.setText("");
            singlePeriodText.setVisibility(View.GONE);
        }
    }

    final void updateBuyButton() {
        // Only a non-null date can turn the flag on, and every later check can only turn it off,
        // so the checks can be reordered without changing the result. The date and time labels are
        // refreshed as a side effect.
        boolean enable = false;

        if (orderSession.getSelectedDate() != null) {
            enable = true;
            departureDateText.setText(orderSession.getSelectedDate().formatDayForGui(this));
            departureTimeText.setText(orderSession.getSelectedDate().getPrettyTime());
        }

        if (orderSession.getSelectedPassengers() == null || !orderSession.getSelectedPassengers().hasSelection()) {
            enable = false;
        }

        if (orderSession.getFromStop() == null) {
            enable = false;
        }

        if (orderSession.getToStop() == null) {
            enable = false;
        }

        // Period tickets also need loaded products, because orderPeriodTicket reads
        // availableProducts without a null check.
        if (orderSession.getOrderType() == OrderType.PeriodTicket && availableProducts == null) {
            enable = false;
        }

        if (enable) {
            buyTicketButton.setEnabled(true);
        } else {
            buyTicketButton.setEnabled(false);
        }
    }

    @Override
    public final void onFragmentChanged(Fragment fragment) {
        // Update ZoneOrderSession
        Fragment categoryFragment = getSupportFragmentManager().findFragmentById(R.id.passengerCategoryFragment);

        // The argument is ignored; the fragment currently in the container is used, and only a
        // selector fragment updates the categories and passengers. The spinner is rebuilt after
        // that because the periods depend on the primary category.
        if (categoryFragment instanceof PassengerCategorySelectorFragment) {
            PassengerCategorySelectorFragment passSelectorFragment = (PassengerCategorySelectorFragment) categoryFragment;
            passengerCategories = passSelectorFragment.getCategories();
            orderSession.setSelectedPassengers(passSelectorFragment.getSelectedPassengers());
            updatePeriodSpinner();
        }

        updateBuyButton();
    }

    @Override
    public final void onTripChanged() {
        // The session takes its stops from the controller, so it always matches what the
        // controller shows.
        orderSession.setFromStop(tripController.getFromStop());
        orderSession.setToStop(tripController.getToStop());

        // When the from stop belongs to RUTER and both stops are set, a trip search runs with the
        // current order type. Any other case, including a missing from stop, refreshes categories
        // only for period tickets.
        if (orderSession.getFromStop() != null && orderSession.getFromStop().getOperator() == OperatorEnum.RUTER) {
            OrderType type = orderSession.getOrderType();

            if (null != orderSession.getFromStop() && null != orderSession.getToStop()) {
                ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.progress_loading));
                Bundle parameters = new Bundle();
                parameters.putSerializable("fromStation", orderSession.getFromStop());
                parameters.putSerializable("toStation", orderSession.getToStop());
                new TripSearchTask(this, this, progress, type).execute(parameters);
            }
        } else { // Kolombus currently only supports period ticket purchase
            if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                refreshTicketCategories();
            }
        }

        updateBuyButton();
    }


    @Override
    public final void loadTicketCategories(boolean hardReset) {
        // A hard reset always sends the request. Otherwise the request is sent only while no
        // categories are held. Both branches build the same request from operator and order type
        // and use its cache key; they differ only in the numeric argument passed along.
        if (hardReset) {
            TicketCategoriesRequest request = new TicketCategoriesRequest(orderSession.getOperator(), orderSession.getOrderType(), this);
            spiceManager.a(request, request.getCacheKey(), -1L, new CategoriesListener(this, (byte) 0));
        } else {
            if (passengerCategories == null) {
                TicketCategoriesRequest request = new TicketCategoriesRequest(orderSession.getOperator(), orderSession.getOrderType(), this);
                spiceManager.a(request, request.getCacheKey(), 604800000L,
                        new CategoriesListener(this, (byte) 0));
            }
        }
    }
}
