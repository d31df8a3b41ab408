/*
 * Lets a user set up a zone ticket order. It builds or restores a ZoneOrderSession from the
 * launching intent, then shows the start and end stops, the departure date and time, the passenger
 * categories and, for period tickets, a period spinner. Trip edits come back through
 * onTripChanged, which may look up via-zone alternatives and, for period tickets, reload the
 * available products. Passenger edits come back through onPassengersChanged. Categories load
 * through a RoboSpice SpiceManager tied to onStart/onStop, and location fixes propose a nearby
 * stop. Buying stores the trip, fetches orders and opens a confirmation screen for one result or a
 * list screen for several.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.ConfirmPeriodTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.ruter.ConfirmRuterTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.ruter.via.AdditionalTicketChooseViaZone;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.fragments.PassengerCategoryFragment;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.category.PassengerCategoryView;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.category.PassengerChangeListener;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.views.TripPlannerView;
import com.obrodex.nsbmob.app.tasks.order.periodticket.CreateOrderTask;
import com.obrodex.nsbmob.app.tasks.order.zone.AvailableProductsTask;
import com.obrodex.nsbmob.app.tasks.order.zone.FetchZoneOrderTask;
import com.obrodex.nsbmob.app.tasks.via.ViaAlternativesTask;
import com.obrodex.nsbmob.app.spice.requests.PassengerCategoryRequest;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.order.zone.ZoneTripRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativesResponse;
import com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.AvailableProductDto;
import com.obrodex.nsbmob.app.model.zonepurchase.AvailableProductsContainer;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationTrip;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTicketDataDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.LocationTracker;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons, as the trip listener handed to TripPlannerView
 * and as the passenger listener for the category fragment, so every edit lands back here and ends
 * in refreshUi.
 */
public class ZoneTripplanner extends NsbRootDbActivity implements View.OnClickListener, TripChangeListener, PassengerChangeListener {

    /**
     * Shared state for the whole screen: stops, selected date, passengers, via alternative and the
     * fetched order all live here and are forwarded in intents. Nearly every method reads it
     * without a null check, which is why onCreate finishes the activity when none can be built.
     */
    private ZoneOrderSession orderSession;

    /**
     * Products fetched for the current from/to/via combination. It is set to null while a reload
     * runs, and refreshUi keeps buy disabled for period tickets until a result is stored.
     */
    private AvailableProductsContainer availableProducts;

    private TripPlannerView tripPlannerView;

    private Spinner periodSpinner;

    private TextView singlePeriodText;

    private TextView departureDateText;

    private TextView departureTimeText;

    private Button buyButton;

    /**
     * Period length in hours to preselect, taken from the "preferedPeriode" extra. It stays 0 when
     * the extra is absent, and findPeriodPosition then falls back to the first entry unless a
     * period of 0 hours exists.
     */
    private int preferredPeriod;

    /**
     * Categories last received from the server or read from the fragment. It is null until the
     * first load, and that null is what makes loadPassengerCategories(false) send a request at
     * all.
     */
    private List<PassengerCategoryDto> passengerCategoryList;

    /**
     * Started in onStart and stopped in onStop, so category requests only run, and only call back,
     * while the activity is visible.
     */
    private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

    private LocationTracker locationTracker;

    /**
     * Filled by loadFavoriteTrip only when the intent carries both station extras.
     */
    LocationTrip favoriteTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zonepurchase_tripplanner);

        // An order session passed in the extras is used as it is. When only the two stations are
        // given, a new single-ticket session for a fixed operator is created so the stops have
        // somewhere to go.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("order_session")) {
                orderSession = (ZoneOrderSession) bundle.getSerializable("order_session");
            }

            if (bundle.containsKey("fromStation") && bundle.containsKey("toStation")) {
                if (orderSession == null) {
                    orderSession = new ZoneOrderSession(OrderType.SingleTicket, OperatorEnum.RUTER);
                }
                // Both casts run without null checks, so each station extra must hold a
                // PublicTransportStopDto whose locationDto becomes the session stop.
                PublicTransportStopDto publicTransportStop = (PublicTransportStopDto) bundle.getSerializable("fromStation");
                orderSession.setFromStop(publicTransportStop.locationDto);

                publicTransportStop = (PublicTransportStopDto) bundle.getSerializable("toStation");
                orderSession.setToStop(publicTransportStop.locationDto);

                loadFavoriteTrip();
            }

            if (bundle.containsKey("preferedPeriode")) {
                preferredPeriod = bundle.getInt("preferedPeriode", 0);
            }
        }

        // Almost every later step reads the session, so without one the activity closes at once
        // instead of failing further down.
        if (orderSession == null) {
            finish();
            return;
        }
        // The departure always starts at the current moment, replacing any date carried by a
        // passed-in session.
        orderSession.setSelectedDate(NSBDate.getInstance());

        setActionBarTitle(orderSession.getOperator().getDisplayName());

        // The period spinner and its separator only apply to period tickets, so other order types
        // hide both.
        if (orderSession.getOrderType() != OrderType.PeriodTicket) {
            findViewById(R.id.spinnerContainer).setVisibility(View.GONE);
            findViewById(R.id.spinner_separator).setVisibility(View.GONE);
        }

        View containerView = findViewById(R.id.tripplanner_trip_container);

        // This activity is passed as the trip listener, so stop changes made in the view arrive in
        // onTripChanged.
        tripPlannerView = new TripPlannerView(this, orderSession.getFromStop(), orderSession.getToStop(), containerView, null, this, orderSession.getOperator());
        tripPlannerView.initViews();

        FragmentManager fragmentManager = getSupportFragmentManager();
        PassengerCategoryFragment passengerCategoryView = new PassengerCategoryFragment();

        TextView tripPlannerTitle = (TextView) findViewById(R.id.tripplanner_title);
        // The title depends on the order type, with a separate period-ticket text for one
        // operator. Types other than single or period fall back to the new-trip title.
        if (orderSession.getOrderType() == OrderType.PeriodTicket) {
            if (orderSession.getOperator() == OperatorEnum.KOLUMBUS) {
                tripPlannerTitle.setText(R.string.zonepurchase_title_perod_ticket_kolombus);
            } else {
                tripPlannerTitle.setText(R.string.zonepurchase_title_perod_ticket);
            }
        } else if (orderSession.getOrderType() == OrderType.SingleTicket) {
            tripPlannerTitle.setText(R.string.zonepurchase_title_single_ticket);
        } else {
            tripPlannerTitle.setText(R.string.zonepurchase_title_new_trip);
        }

        // Stations are only added when set. The isSingleTicket flag is only put for single
        // tickets, so its absence in the fragment means a non-single order; inside this branch the
        // expression is always true.
        Bundle passengerViewBundle = new Bundle();
        if (orderSession.getFromStop() != null) {
            passengerViewBundle.putSerializable("fromStation", orderSession.getFromStop());
        }
        if (orderSession.getToStop() != null) {
            passengerViewBundle.putSerializable("toStation", orderSession.getToStop());
        }
        if (orderSession.getOrderType() == OrderType.SingleTicket) {
            passengerViewBundle.putBoolean("isSingleTicket", orderSession.getOrderType() == OrderType.SingleTicket ? true : false);
        }

        // The operator is passed as the enum constant's name string rather than as the enum
        // itself.
        passengerViewBundle.putString("operator", orderSession.getOperator().name());
        passengerCategoryView.setArguments(passengerViewBundle);

        // replace keeps exactly one passenger fragment in the container, and both
        // updatePassengerCategoryFragment and onPassengersChanged look it up by this container id.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.passengerCategoryFragment, passengerCategoryView);
        transaction.commit();

        findViewById(R.id.ruter_select_departure_date).setOnClickListener(this);

        departureDateText = (TextView) findViewById(R.id.ruter_select_departure_date_text);
        departureTimeText = (TextView) findViewById(R.id.ruter_select_departure_time_text);

        findViewById(R.id.ruter_select_departure_time).setOnClickListener(this);

        buyButton = (Button) findViewById(R.id.ruter_main_buy_ticket);
        buyButton.setOnClickListener(this);

        // The views must be found before this call because refreshUi writes the date and time
        // texts. No passengers are selected yet, so buy starts disabled.
        refreshUi();

        periodSpinner = (Spinner) findViewById(R.id.spinner);
        singlePeriodText = (TextView) findViewById(R.id.spinnerOneElement);

        // The spinner starts hidden with a one-item placeholder adapter until updatePeriodSpinner
        // installs real periods. Its single empty string also makes buyPeriodTicket's instanceof
        // check fail until then.
        periodSpinner.setVisibility(View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ZoneTripplanner.this, R.layout.spinner_item);
        List<String> test = new ArrayList<String>();
        test.add("");
        adapter.addAll(test);
        periodSpinner.setAdapter(adapter);

        // Location fixes are forwarded to handleNearbyStops. Tracking is requested in onResume and
        // cancelled in onPause, so fixes only arrive while the screen is in the foreground.
        LocationTracker.LocationCallback locationCallback = new LocationTracker.LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                handleNearbyStops(location);
            }
        };

        locationTracker = new LocationTracker(this, locationCallback);

    }

    /**
     * Asks the local database for stops of the session's operator near the fix. Lookup errors are
     * only logged. Only the first entry of a non-empty list is proposed, so the order the database
     * returns decides which stop counts as nearest.
     */
    protected void handleNearbyStops(Location location) {
        ArrayList<ExtendedLocationDto> nearbyStops = null;
        try {
            nearbyStops = getLocalDb().getStopsNear(location, orderSession.getOperator());
        } catch (Exception e) {
            Log.w("TicketApp", "error collecting stops near me: " + e.getMessage());
        }

        if (nearbyStops != null && nearbyStops.size() > 0) {
            tripPlannerView.setNearestStop(nearbyStops.get(0));
        }
    }

    @Override
    public void onStart() {
        // The manager is started before the request so the call has a running service.
        // loadPassengerCategories(false) only sends a request while no categories are loaded.
        super.onStart();
        spiceManager.start(this);
        loadPassengerCategories(false);
    }

    @Override
    public void onStop() {
        // shouldStop runs before super.onStop, so no category callback is delivered once the
        // activity is no longer visible.
        spiceManager.shouldStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationTracker.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is only requested when permission is already granted; this screen never asks
        // for permission itself.
        if (locationTracker.isLocationPermissionGranted()) {

            locationTracker.requestLocation();

        }
    }

    private void loadFavoriteTrip() {

        favoriteTrip = orderSession.getRuterTripDto(AbstractTripDto.TripType.FavortieTrip);
    }

    @Override
    public void onClick(View view) {
        // The dialog ids 1 (date) and 2 (time) must match the cases in onCreateDialog.
        switch (view.getId()) {

            case R.id.ruter_select_departure_time:
                showDialog(2);
                break;

            case R.id.ruter_select_departure_date:
                showDialog(1);
                break;

            case R.id.ruter_main_buy_ticket:

                // The trip is saved as the last used one before buying, whatever the purchase
                // outcome.
                saveLastTrip();
                if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                    buyPeriodTicket();
                } else {
                    buySingleTicket();
                }

                break;

        }
    }

    private void buyPeriodTicket() {

        // The spinner holds a PeriodTicketDataDto only once periods are offered for the selected
        // passenger category; until then a tap on buy only shows an error.
        Object selectedItem = periodSpinner.getSelectedItem();
        // Buy is only enabled once availableProducts is non-null, so the later product lookup can
        // rely on it.
        if (!(selectedItem instanceof PeriodTicketDataDto)) {
            Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
            return;
        }
        PeriodTicketDataDto dto = (PeriodTicketDataDto) selectedItem;

        // Takes the products for the selected passenger category and the chosen period length, and
        // builds one request per product, all valid from the selected date. For example, two
        // products matching a 720-hour period give an array of two requests sent in one task.
        List<AvailableProductDto> list = availableProducts.getProducts(orderSession.getSelectedPassengers().getSelectedCategory().getCategoryId(), dto.getNumberOfHoursInPeriod());

        OrderFromTopologyRequest[] orderRequest = new OrderFromTopologyRequest[list.size()];

        for (int i = 0; i < list.size(); i++) {
            AvailableProductDto product = list.get(i);
            OrderFromTopologyRequest request = new OrderFromTopologyRequest(product.getTopology(), orderSession.getSelectedDate(), product.getProductDefinition().getReference());
            orderRequest[i] = request;
        }

        final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));

        CreateOrderTask orderTask = new CreateOrderTask(this) {

            @Override
            protected void onPostExecute(List<OrderDetailsDto> result) {
                // The dialog is closed first so it also goes away on a null result.
                progressDialog.dismiss();

                OrderListWrapper wrapper = new OrderListWrapper(result);

                // A null result does nothing more. One order goes straight to confirmation with
                // the stations, date, passenger and analytics tags. Several orders go to a list
                // screen together with the session. An empty list shows a centred error.
                if (result != null) {

                    if (result.size() == 1) {
                        Intent intent = new Intent(ZoneTripplanner.this, ConfirmPeriodTicketPurchase.class);
                        intent.putExtra("order_details", result.get(0));
                        intent.putExtra("fromStation", new PublicTransportStopDto(orderSession.getFromStop()));
                        intent.putExtra("toStation", new PublicTransportStopDto(orderSession.getToStop()));
                        intent.putExtra("departureDateTime", orderSession.getSelectedDate());
                        intent.putExtra("timeChanged", orderSession.isTimeChanged());
                        intent.putExtra("passenger", orderSession.getSelectedPassengers().getSelectedPassenger());
                        intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.RUTER, AnalyticsContainer.AnalyticsTicketType.PERIOD_TICKET));

                        startActivity(intent);
                    } else if (result.size() > 0) {
                        Intent intent = new Intent(ZoneTripplanner.this, ZoneSelectSelectOrderFromList.class);
                        intent.putExtra("orderList", wrapper);
                        intent.putExtra("order_session", orderSession);
                        startActivity(intent);
                    } else {
                        Toast toast = Toast.makeText(ZoneTripplanner.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        };

        orderTask.execute(orderRequest);
    }

    /**
     * Finds the passenger fragment in its container. If it is a PassengerCategoryFragment, it
     * receives the categories and the session's own selection object, so both share the same
     * selection.
     */
    private void updatePassengerCategoryFragment(List<PassengerCategoryDto> list) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.passengerCategoryFragment);

        if (fragment instanceof PassengerCategoryFragment) {
            PassengerCategoryFragment passengerCategoryView = (PassengerCategoryFragment) fragment;

            passengerCategoryView.setPassengerCategories(list);
            passengerCategoryView.setSelectedPassengerContainer(orderSession.getSelectedPassengers());
        }

    }

    private void buySingleTicket() {
        // Returns silently when a stop or the passenger selection is missing. refreshUi normally
        // prevents that by disabling buy.
        if (orderSession.getFromStop() != null && orderSession.getToStop() != null && orderSession.getSelectedPassengers() != null) {
            final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));

            Bundle bundle = new Bundle();

            // The zones come from the two stops. A via zone is only added when the user picked an
            // alternative, and passengers are sent as their category list, valid from the selected
            // date.
            ZoneOrderRequest orderRequest = new ZoneOrderRequest();
            orderRequest.setFromZone(orderSession.getFromStop().getZone());
            orderRequest.setToZone(orderSession.getToStop().getZone());
            if (orderSession.getViaAlternative() != null) {
                orderRequest.setViaZone(orderSession.getViaAlternative().getViaZone());
            }
            orderRequest.setPassengerCategories(orderSession.getSelectedPassengers().getPassengerCategories());
            orderRequest.setValidFrom(orderSession.getSelectedDate());

            bundle.putSerializable("request", orderRequest);
            // onClick only calls this method for non-period orders, so from there the
            // single-journey filter is the one sent.
            if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                bundle.putSerializable("queryFilter", FilterType.PERIOD_TICKET);
            } else {
                bundle.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);
            }

            FetchZoneOrderTask ticketTask = new FetchZoneOrderTask(this) {

                @Override
                protected void onPostExecute(List<OrderDetailsDto> result) {
                    // One order is stored in the session, shown as the button price and opened for
                    // confirmation. Several orders open the list screen with the session. A null
                    // or empty result shows an error. The progress dialog is closed after every
                    // branch.
                    if (result != null && result.size() > 0) {
                        if (result.size() == 1) {

                            orderSession.setOrder(result.get(0));

                            updateBuyButtonText();

                            Intent intent = new Intent(ZoneTripplanner.this, ConfirmRuterTicketPurchase.class);
                            intent.putExtra("order_details", result.get(0));
                            intent.putExtra("order_details", result.get(0));

                            intent.putExtra("fromStation", new PublicTransportStopDto(orderSession.getFromStop()));
                            intent.putExtra("toStation", new PublicTransportStopDto(orderSession.getToStop()));
                            intent.putExtra("departureDateTime", orderSession.getSelectedDate());
                            intent.putExtra("timeChanged", orderSession.isTimeChanged());
                            intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategoryList));
                            intent.putExtra("selectedPassengers", orderSession.getSelectedPassengers());
                            intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.RUTER, AnalyticsContainer.AnalyticsTicketType.SINGLE_TICKET));

                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ZoneTripplanner.this, ZoneSelectSelectOrderFromList.class);
                            intent.putExtra("orderList", new OrderListWrapper(result));
                            intent.putExtra("order_session", orderSession);
                            intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.RUTER, AnalyticsContainer.AnalyticsTicketType.SINGLE_TICKET));

                            startActivity(intent);
                        }
                    } else {
                        Toast toast = Toast.makeText(ZoneTripplanner.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    progressDialog.dismiss();
                }
            };

            ticketTask.execute(bundle);
        }
    }

    private void updateBuyButtonText() {

        // Reads the stored order's total, so it must only run after setOrder, as in
        // buySingleTicket.
        buyButton.setText(getString(R.string.zonepurchase_buy_ticket, String.valueOf(orderSession.getOrder().getTotalPriceNOK())));
    }

    private void checkViaAlternatives(final OrderType type) {
        // Runs only when both stops are set; otherwise no request is sent and the previous via
        // choice stays as it is.
        if (orderSession.getFromStop() != null && orderSession.getToStop() != null) {
            final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
            Bundle bundle = new Bundle();
            bundle.putSerializable("fromStation", orderSession.getFromStop());
            bundle.putSerializable("toStation", orderSession.getToStop());

            ViaAlternativesTask task = new ViaAlternativesTask(this) {
                @Override
                protected void onPostExecute(Bundle bundle) {
                    handleViaAlternatives(bundle);
                }

                protected void handleViaAlternatives(Bundle bundle) {
                    progressDialog.dismiss();

                    // A null bundle or a missing "viaStop" key shows an error and leaves the
                    // previous via alternative in place.
                    if (bundle != null && bundle.containsKey("viaStop")) {
                        ViaAlternativesResponse alternativesResponse = (ViaAlternativesResponse) bundle.getSerializable("viaStop");

                        // More than one alternative means the user must choose one, so a chooser
                        // screen opens with the trip and passenger data. Analytics tag it as a
                        // period or a single ticket from the type argument. With exactly one
                        // alternative or none, the via choice is cleared instead.
                        if (alternativesResponse != null && alternativesResponse.getViaAlternatives() != null && alternativesResponse.getViaAlternatives().size() > 1) {
                            AnalyticsContainer.AnalyticsTicketType ticketType = (type == OrderType.PeriodTicket) ? AnalyticsContainer.AnalyticsTicketType.PERIOD_TICKET : AnalyticsContainer.AnalyticsTicketType.SINGLE_TICKET;

                            Intent intent = new Intent(ZoneTripplanner.this, AdditionalTicketChooseViaZone.class);
                            intent.putExtra("viaStop", alternativesResponse);
                            intent.putExtra("fromStation", orderSession.getFromStop());
                            intent.putExtra("toStation", orderSession.getToStop());
                            intent.putExtra("departureDateTime", orderSession.getSelectedDate());
                            intent.putExtra("timeChanged", orderSession.isTimeChanged());
                            intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategoryList));
                            intent.putExtra("selectedPassengers", orderSession.getSelectedPassengers());
                            intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.RUTER, ticketType));

                            // the chosen via zone comes back in onActivityResult
                            startActivityForResult(intent, 34557);
                        } else {
                            // Session and view are cleared together so they stay consistent.
                            // Period tickets then load products at once, because no chooser result
                            // will trigger the load.
                            orderSession.setViaAlternative(null);
                            tripPlannerView.setViaAlternative((ViaAlternativeDto) null);
                            if (type == OrderType.PeriodTicket) {
                                loadAvailableProducts();
                            }
                        }
                    } else {
                        Toast toast = Toast.makeText(ZoneTripplanner.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            };
            task.execute(bundle);
        }
    }

    /**
     * The date picker reports zero-based months, so one is added for NSBDate; onCreateDialog
     * subtracts one on the way in. Picking March gives monthOfYear 2 and month 3. The choice is
     * compared at midnight against today, and an earlier day falls back to today while the time of
     * day is kept.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            NSBDate today = NSBDate.getDateInstance();
            int month = monthOfYear + 1;

            NSBDate selected = new NSBDate(year, month, dayOfMonth, 0, 0);
            if (selected.compareTo(today) >= 0) {
                // selected day is after, or is today
                orderSession.getSelectedDate().setDate(year, month, dayOfMonth);
            } else {
                // selected day is before today, then use default values
                orderSession.getSelectedDate().setDate(today.getYear(), today.getMonth(), today.getDay());
            }
            orderSession.setTimeChanged(true);
            refreshUi();
        }
    };

    /**
     * Only the hour and minute change; the date part and any clamping from the date picker are
     * kept.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            orderSession.getSelectedDate().setTime(hourOfDay, minute);
            orderSession.setTimeChanged(true);
            refreshUi();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity.showDialog creates each dialog only once per id, so these initial values are
        // the session date at the first show.
        switch (id) {
            case 1:
                return new DatePickerDialog(this, dateSetListener, orderSession.getSelectedDate().getYear(), orderSession.getSelectedDate().getMonth() - 1, orderSession.getSelectedDate().getDay());
            case 2:
                // The final true shows the picker in 24-hour format.
                return new TimePickerDialog(this, timeSetListener, orderSession.getSelectedDate().getHour(), orderSession.getSelectedDate().getMinute(), true);
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 34557 matches the request code used in checkViaAlternatives. data is read without a null
        // check whenever the result is OK. The chosen alternative updates both session and view,
        // then period tickets reload products for the new via zone.
        if (requestCode == 34557 && resultCode == RESULT_OK) {
            ViaAlternativeDto viaDto = (ViaAlternativeDto) data.getSerializableExtra("viaStop");
            orderSession.setViaAlternative(viaDto);
            tripPlannerView.setViaAlternative(viaDto);
            if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                loadAvailableProducts();
            }
        } else if (requestCode == 112 && resultCode == RESULT_OK) {
            // Request code 112 carries a new start stop and 111 a new end stop, both read from the
            // "ruterStop" extra into the trip view. Other codes or results that are not OK go to
            // the superclass.
            ExtendedLocationDto location = (ExtendedLocationDto) data.getSerializableExtra("ruterStop");
            tripPlannerView.setFromStop(location);

        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            ExtendedLocationDto location = (ExtendedLocationDto) data.getSerializableExtra("ruterStop");
            tripPlannerView.setToStop(location);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadAvailableProducts() {
        // Products are reset and the UI refreshed first, so buy stays disabled during the request.
        // If a stop is missing, nothing is requested and products stay null.
        availableProducts = null;
        refreshUi();
        if (orderSession.getFromStop() != null && orderSession.getToStop() != null) {
            final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.order_single_ticket_updating_ticket_categories));

            AvailableProductsTask task = new AvailableProductsTask(this) {
                @Override
                protected void onPostExecute(Object container) {
                    handleAvailableProducts((AvailableProductsContainer) container);
                }

                protected void handleAvailableProducts(AvailableProductsContainer result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // A null result only shows an error and leaves availableProducts null, which
                    // keeps buy disabled for period tickets.
                    if (result != null) {
                        availableProducts = result;
                        updatePeriodSpinner();
                    } else {
                        Toast.makeText(ZoneTripplanner.this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            };

            Bundle bundle = new Bundle();
            // The request carries the via alternative, which is null when none was chosen.
            bundle.putSerializable("request", new ZoneTripRequest(orderSession.getFromStop(), orderSession.getToStop(), orderSession.getViaAlternative()));
            task.execute(bundle);
        }
    }

    private void updatePeriodSpinner() {
        String singleValue = "";
        // The adapter is only rebuilt when products and a passenger selection exist. It lists the
        // period definitions for the selected category, and with exactly one entry its localized
        // text becomes the single-value label.
        if (availableProducts != null && orderSession.getSelectedPassengers() != null && availableProducts.isNotEmpty()) {
            PeriodTicketAdapter adapter = new PeriodTicketAdapter(availableProducts.getPeriodDefinitionByPassengerCategory(orderSession.getSelectedPassengers().getSelectedCategory().getCategoryId()));
            if (adapter.getCount() == 1) {
                singleValue = AppUtils.getLocalizedText(adapter.getPeriodTicket(0).getDisplayText());
            }
            periodSpinner.setAdapter(adapter);

            // Selects the preferred period if present, otherwise position 0, and then refreshes
            // the buy button state.
            int prefPos = adapter.findPeriodPosition(preferredPeriod);
            periodSpinner.setSelection(prefPos);

            refreshUi();
        }
        // Fewer than two entries hide the spinner and show the label instead; the placeholder
        // adapter from onCreate counts as one. The hidden spinner still holds its selected item,
        // which buyPeriodTicket reads. With three periods the spinner is shown and the label is
        // cleared.
        if (periodSpinner.getCount() < 2) {
            periodSpinner.setVisibility(View.GONE);
            singlePeriodText.setText(singleValue);
            singlePeriodText.setVisibility(View.VISIBLE);
        } else {
            periodSpinner.setVisibility(View.VISIBLE);
            singlePeriodText.setText("");
            singlePeriodText.setVisibility(View.GONE);
        }
    }

    private void refreshUi() {
        // Each check below can only clear the flag, so their order does not matter. Buy is enabled
        // only with a date, a passenger selection, both stops and, for period tickets, loaded
        // products.
        boolean isValid = true;

        if (orderSession.getSelectedDate() != null) {
            departureDateText.setText(orderSession.getSelectedDate().formatDayForGui(this));
            departureTimeText.setText(orderSession.getSelectedDate().getPrettyTime());
        } else {
            isValid = false;
        }

        if (orderSession.getSelectedPassengers() == null || !orderSession.getSelectedPassengers().hasSelection()) {
            isValid = false;
        }

        if (orderSession.getFromStop() == null) {
            isValid = false;
        }

        if (orderSession.getToStop() == null) {
            isValid = false;
        }

        if (orderSession.getOrderType() == OrderType.PeriodTicket && availableProducts == null) {
            isValid = false;
        }

        if (isValid) {
            buyButton.setEnabled(true);
        } else {
            buyButton.setEnabled(false);
        }
    }

    /**
     * Spinner adapter over period definitions. Each item id is the period length in hours, and
     * both view methods cast a reused convertView to TextView, so both item layouts must have a
     * TextView root.
     */
    class PeriodTicketAdapter extends BaseAdapter {

        List<PeriodTicketDataDto> periodTickets;

        public PeriodTicketAdapter(List<PeriodTicketDataDto> periodTickets) {
            this.periodTickets = periodTickets;
        }

        @Override
        public int getCount() {
            return periodTickets.size();
        }

        @Override
        public Object getItem(int position) {
            return getPeriodTicket(position);
        }

        public PeriodTicketDataDto getPeriodTicket(int position) {
            return periodTickets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return periodTickets.get(position).getNumberOfHoursInPeriod();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView view = (TextView) convertView;

            if (view == null) {
                view = (TextView) getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
            }

            view.setText(AppUtils.getLocalizedText(periodTickets.get(position).getDisplayText()));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;

            if (view == null) {
                view = (TextView) getLayoutInflater().inflate(R.layout.spinner_item_drowdown, parent, false);
            }

            view.setText(AppUtils.getLocalizedText(periodTickets.get(position).getDisplayText()));

            return view;
        }

        /**
         * Linear search that returns the index of the first period with the given hour count, or 0
         * when none matches. For periods of 24, 168 and 720 hours, 168 gives 1 and 48 gives 0.
         */
        public int findPeriodPosition(int period) {
            int pos = 0;

            for (PeriodTicketDataDto td : periodTickets) {
                if (td.getNumberOfHoursInPeriod() == period) {
                    return pos;
                }
                pos++;
            }

            return 0;
        }
    }

    /**
     * Stores the current pair of stops as the last used trip only when both are set. A database
     * failure is only logged, so the purchase goes on.
     */
    public void saveLastTrip() {
        if (orderSession.getFromStop() != null && orderSession.getToStop() != null) {
            try {
                LocationTrip trip = new LocationTrip(AbstractTripDto.TripType.LastUsedTrip, orderSession.getFromStop(), orderSession.getToStop());
                getLocalDb().storeTrip(trip);
            } catch (Exception e) {
                Log.w("TicketApp", "unable to store the last order, " + e.getMessage());
            }
        }
    }

    @Override
    public void onPassengersChanged(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.passengerCategoryFragment);

        if (currentFragment instanceof PassengerCategoryView) {
            PassengerCategoryView passengerCategoryView = (PassengerCategoryView) currentFragment;
            passengerCategoryList = passengerCategoryView.getPassengerCategoryList();
            orderSession.setSelectedPassengers(passengerCategoryView.getSelectedPassengers());

            updatePeriodSpinner();
        }
        refreshUi();
    }

    @Override
    public void onTripChanged() {
        // The view's stops are copied into the session first because every step below reads them
        // from the session.
        orderSession.setFromStop(tripPlannerView.getFromStop());
        orderSession.setToStop(tripPlannerView.getToStop());

        // When the start stop belongs to the operator the via lookup applies to,
        // checkViaAlternatives runs, and it loads period products itself once the via zone is
        // settled. Other operators load period products directly.
        if (orderSession.getFromStop() != null && orderSession.getToStop() != null) {
            if (orderSession.getFromStop().getOperator() == OperatorEnum.RUTER) {
                checkViaAlternatives(orderSession.getOrderType());
            } else if (orderSession.getOrderType() == OrderType.PeriodTicket) {
                loadAvailableProducts();
            }
        }

        refreshUi();
    }

    @Override
    public void loadPassengerCategories(boolean forceUpdate) {
        // A forced update passes an expiry of -1 instead of the week used otherwise.
        if (forceUpdate) {
            PassengerCategoryRequest passengerCategoryRequest = new PassengerCategoryRequest(orderSession.getOperator(), orderSession.getOrderType(), this);
            spiceManager.execute(passengerCategoryRequest, passengerCategoryRequest.getCacheKey(), -1L, new PassengerCategoryCallback());
        } else {
            // A non-forced call only sends a request while no categories are loaded, so later
            // onStart calls do not refetch.
            if (passengerCategoryList == null) {
                // cached result is reused for one week
                PassengerCategoryRequest passengerCategoryRequest = new PassengerCategoryRequest(orderSession.getOperator(), orderSession.getOrderType(), this);
                spiceManager.execute(passengerCategoryRequest, passengerCategoryRequest.getCacheKey(), 604800000L, new PassengerCategoryCallback());
            }
        }
    }

    /**
     * RoboSpice delivers these callbacks on the UI thread, so they can update views directly.
     */
    private class PassengerCategoryCallback implements RequestListener {

        @Override
        public void onRequestSuccess(Object result) {
            handleCategories((PassengerCategoryListWrapper) result);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {

        }

        public void handleCategories(PassengerCategoryListWrapper result) {
            // Only a non-empty list is used. The selection is reset to the first category, which
            // drops any earlier choice, and then pushed to the fragment before the buy state is
            // refreshed.
            if (result != null && result.getPassengerCategoryList() != null && result.getPassengerCategoryList().size() > 0) {
                passengerCategoryList = result.getPassengerCategoryList();

                orderSession.setSelectedPassengers(new SelectedPassengers((PassengerCategoryDto) result.getPassengerCategoryList().get(0)));

                updatePassengerCategoryFragment(result.getPassengerCategoryList());
                refreshUi();
            }
        }
    }
}
