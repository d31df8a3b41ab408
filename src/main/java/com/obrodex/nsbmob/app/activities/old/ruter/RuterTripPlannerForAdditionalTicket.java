/*
 * Runs a screen for buying an additional Ruter zone ticket. The user picks a passenger category
 * and a new trip. Each Buy press, and each returning task or chooser result, re-enters
 * onBuyClicked, which walks a state machine held in the viaSelected, ticketTripReady and
 * ticketMode flags. It first resolves a via zone for the new trip, then fetches a list of valid
 * zones: for a topology reference, for the user's ticket, or for a second "existing ticket" trip
 * the user enters. Finally it prices the order and opens the confirmation screen. Zone queries
 * report to handleZoneResponse, which hands off to checkValidity; passenger categories arrive
 * through a RoboSpice manager that runs between onStart and onStop.
 */
package com.obrodex.nsbmob.app.activities.old.ruter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.old.ruter.via.AdditionalTicketChooseViaZone;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.fragments.PassengerCategoryFragment;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.fragments.TripSelectorFragment;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.category.PassengerCategoryView;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.category.PassengerChangeListener;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.fragments.ZoneSelectionFragment;
import com.obrodex.nsbmob.app.tasks.order.zone.FetchZoneOrderTask;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneQueryTask;
import com.obrodex.nsbmob.app.tasks.via.ViaAlternativesTask;
import com.obrodex.nsbmob.app.spice.requests.PassengerCategoryRequest;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativesResponse;
import com.obrodex.nsbmob.app.model.ruter.zone.ZoneListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.LocationTracker;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles Buy clicks itself, and gets edits from its hosted fragments through onFragmentChanged.
 */
public class RuterTripPlannerForAdditionalTicket extends NsbRootDbActivity implements
        View.OnClickListener, PassengerChangeListener {
    private ExtendedLocationDto fromStop;
    private ExtendedLocationDto toStop;
    private Button buyTicketButton;
    private List<PassengerCategoryDto> passengerCategoryList;
    private PassengerCategoryDto selectedPassenger;
    /**
     * Via alternative for the new trip. While null, the order built in startAdditionalTicketOrder
     * carries no via zone.
     */
    private ViaAlternativeDto viaStop;
    /**
     * Gates checkValidity so the fragment transactions there only run between onPostResume and
     * onPause, since committing after the state is saved throws IllegalStateException.
     */
    private boolean resumed;
    /**
     * True once the via lookup for the new trip has finished, whether or not a via was chosen, or
     * when the selector already holds a via stop. While false, onBuyClicked always starts with the
     * via lookup.
     */
    boolean viaSelected;
    /**
     * Set when the via lookup for the existing-ticket trip has finished; cleared whenever that
     * trip is edited, so the lookup runs again.
     */
    boolean ticketTripReady;
    /**
     * Turned on after any zone-query answer or a directly chosen via stop. It makes checkValidity
     * show the existing-ticket selector or start the order, and makes updateBuyButton also require
     * that trip's stops.
     */
    boolean ticketMode;
    /**
     * Set when the confirmation screen is launched. The next checkValidity only clears it, so
     * coming back does not restart the order.
     */
    boolean ticketPurchaseStarted;
    /**
     * Valid zones from the last zone query; null until a query returns a zone wrapper. A non-null
     * list in ticket mode triggers the order, so it is reset in onStart and on every passenger or
     * new-trip change.
     */
    private List<ZoneDto> zoneList;
    private LocationTracker locationTracker;
    private FragmentManager fragmentManager;
    /**
     * Taken from the launching intent. When present, the step after the via lookup queries zones
     * for this reference instead of the user-ticket or second-trip queries.
     */
    private String topologyReference;
    /**
     * Stops and via of the second, existing-ticket trip, filled from the selector that
     * checkValidity adds in ticket mode.
     */
    private ExtendedLocationDto currentTicketFromStop;
    private ExtendedLocationDto currentTicketToStop;
    private ViaAlternativeDto currentTicketviaStop;
    /**
     * Started in onStart and stopped in onStop; requests made through it outside that window are
     * not expected to deliver.
     */
    private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruter_tripplanner_additional_ticket);
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key leave topologyReference null, which selects the
        // non-topology paths in onBuyClicked.
        if (extras != null && extras.containsKey("topologyRef")) {
            topologyReference = extras.getString("topologyRef");
        }
        // On a fresh start, checkValidity may act on fragment callbacks before the first
        // onPostResume. After recreation it waits for onPostResume.
        if (savedInstanceState == null) {
            resumed = true;
        }

        fragmentManager = getSupportFragmentManager();

        // Both fragments are replaced on every create, including recreation, so their slots always
        // hold freshly configured instances.
        PassengerCategoryFragment passengerCategoryFragment = new PassengerCategoryFragment();
        Bundle passengerCategoryFragmentArgs = new Bundle();
        passengerCategoryFragmentArgs.putString("operator", OperatorEnum.RUTER.name());
        passengerCategoryFragment.setArguments(passengerCategoryFragmentArgs);

        TripSelectorFragment tripSelectorFragment = new TripSelectorFragment();
        Bundle tripSelectorFragmentArgs = new Bundle();
        tripSelectorFragmentArgs.putInt("titleResourceParamters", R.string.ruter_new_trip);
        tripSelectorFragment.setArguments(tripSelectorFragmentArgs);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tripSelectorFragment, tripSelectorFragment);
        transaction.replace(R.id.passengerCategoryFragment, passengerCategoryFragment);
        transaction.commit();

        buyTicketButton = (Button) findViewById(R.id.ruter_main_buy_ticket);
        buyTicketButton.setOnClickListener(this);

        // Nothing is selected yet, so this disables the button until onFragmentChanged supplies a
        // passenger and both stops.
        updateBuyButton();

        // Location fixes are routed to onLocationFound, which prefills the nearest stop.
        LocationTracker.LocationCallback lc = new LocationTracker.LocationCallback() {

            @Override
            public void onLocationChanged(Location location) {
                onLocationFound(location);
            }
        };
        locationTracker = new LocationTracker(this, lc);

    }

    @Override
    public void onStart() {
        super.onStart();
        // we start listen to robospice
        spiceManager.start(this);
        // Dropping the list here means coming back to the screen never starts an order from a list
        // fetched before it was stopped.
        zoneList = null;
        // With false, categories are only requested when none are held yet, and a cached answer of
        // up to a week is accepted.
        loadPassengerCategories(false);

	}

    @Override
    public void onStop() {
        // Paired with start in onStart.
        spiceManager.shouldStop();
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Location is only requested when permission is already granted; onPause cancels it.
        if(locationTracker.isLocationPermissionGranted())
            locationTracker.requestLocation();
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs any transition that checkValidity skipped while the activity was not resumed.
        resumed = true;
        checkValidity();
    }

    @Override
    protected void onPause() {

        super.onPause();
        resumed = false;
        locationTracker.cancel();
    }

    protected void onLocationFound(Location location ) {


    	// A lookup failure is logged and treated like finding no stops, so the selector is simply
    	// left unchanged.
    	ArrayList<ExtendedLocationDto> nearbyStops = null;
    	try {
    		nearbyStops = getLocalDb().getStopsNear(location,
    				OperatorEnum.RUTER);
    	} catch (Exception e) {
    		Log.w("NSB", "error collecting stops near me: " + e.getMessage());
    		nearbyStops = null;
    	}

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tripSelectorFragment);
        // Only a ZoneSelectionFragment in the trip slot can take the stop, and only the first stop
        // returned is passed on.
        if (fragment instanceof  ZoneSelectionFragment) {
            ZoneSelectionFragment zoneSelectionFragment = (ZoneSelectionFragment) fragment;
            if(nearbyStops != null && nearbyStops.size() > 0) {
                zoneSelectionFragment.setNearestStop(nearbyStops.get(0));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      // The request code tells which trip the via chooser was opened for: 2315 for the new trip,
      // 2316 for the existing-ticket trip. Both store the chosen via on the right selector and
      // re-enter onBuyClicked. loadViaAlternatives has already set viaSelected or ticketTripReady,
      // so the flow moves on to the zone step. A cancelled chooser leaves those flags set, so the
      // next Buy press skips the via lookup.
      if (requestCode == 2315) {
            if (resultCode == RESULT_OK) {
                viaStop = (ViaAlternativeDto) data.getSerializableExtra("viaStop");
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tripSelectorFragment);
                if (fragment instanceof  ZoneSelectionFragment) {
                    ZoneSelectionFragment zoneSelectionFragment = (ZoneSelectionFragment) fragment;
                    zoneSelectionFragment.setViaStop(viaStop);
                    onBuyClicked();
                }
            }
        }
      else if (requestCode == 2316) {
          if (resultCode == RESULT_OK) {
              currentTicketviaStop = (ViaAlternativeDto) data.getSerializableExtra("viaStop");
              Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tripSelectorCurrentTicketFragment);
              if (fragment instanceof  ZoneSelectionFragment) {
                  ZoneSelectionFragment zoneSelectionFragment = (ZoneSelectionFragment) fragment;
                  zoneSelectionFragment.setViaStop(currentTicketviaStop);
                  onBuyClicked();
              }
          }
      }
    }

    @Override
    public void onFragmentChanged(Fragment fragment) {
        // Any edit of the passenger or the new trip resets ticketMode, ticketTripReady,
        // viaSelected and zoneList. checkValidity then removes the existing-ticket selector, and
        // the next Buy starts the flow again from the via lookup.
        switch (fragment.getId()) {
            case R.id.passengerCategoryFragment: {
                if (fragment instanceof PassengerCategoryView) {
                    PassengerCategoryView p = (PassengerCategoryView) fragment;
                    passengerCategoryList = p.getPassengerCategoryList();
                    selectedPassenger = p.getSelectedPassengers().getPassengerCategory();
                    ticketMode = false;
                    ticketTripReady = false;
                    viaSelected = false;
                    zoneList = null;
                    checkValidity();
                }
                break;
            }
            case R.id.tripSelectorFragment: {
                if (fragment instanceof ZoneSelectionFragment) {
                    ZoneSelectionFragment zoneSelectionFragment = (ZoneSelectionFragment) fragment;
                    fromStop = zoneSelectionFragment.getFromStop();
                    toStop = zoneSelectionFragment.getToStop();
                    ticketMode = false;
                    viaSelected = false;
                    ticketTripReady = false;
                    zoneList = null;
                    viaStop = zoneSelectionFragment.getViaStop();
                    // A via stop already held by the selector counts as chosen, so the next Buy
                    // skips the via lookup for the new trip.
                    if (viaStop != null)
                        viaSelected = true;
                    checkValidity();
                }
                break;
            }
            case R.id.tripSelectorCurrentTicketFragment: {
                if (fragment instanceof ZoneSelectionFragment) {
                    ZoneSelectionFragment zoneSelectionFragment = (ZoneSelectionFragment) fragment;
                    currentTicketFromStop = zoneSelectionFragment.getFromStop();
                    currentTicketToStop = zoneSelectionFragment.getToStop();
                    // Editing the existing-ticket trip keeps ticket mode but forces its via lookup
                    // to run again before loadZonesForStops.
                    ticketTripReady = false;
                }
                break;
            }
        }
        // Runs after every change, even ignored ones, so the button always reflects the current
        // passenger, stops and mode.
        updateBuyButton();

    }

    @Override
    public void loadPassengerCategories(boolean checkAge) {
        // -1 always bypasses the cache; otherwise cached results are kept for one week
        if (checkAge) {
			// A true checkAge always goes to the network, even when a list is already held.
			PassengerCategoryRequest request = new PassengerCategoryRequest(
					OperatorEnum.RUTER, OrderType.SingleTicket, this);
			spiceManager.execute(request, request.getCacheKey(), -1L, new PassengerCategoryCallback());
		} else {
			// Skipped when categories are already held, such as after onStart follows an earlier
			// successful load.
			if (passengerCategoryList == null) {
				PassengerCategoryRequest request = new PassengerCategoryRequest(
						OperatorEnum.RUTER, OrderType.SingleTicket, this);
				spiceManager.execute(request, request.getCacheKey(),
						604800000L,
						new PassengerCategoryCallback());
			}
		}
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
	        case R.id.ruter_main_buy_ticket: {
                onBuyClicked();
	            break;
	        }
        }

    }

    private void onBuyClicked() {
        // Worked path: first press with no via goes to loadViaAlternatives for MAIN_TRIP. If it
        // finds one alternative, it sets viaSelected and calls back here. With no topology and
        // ticketMode false, this calls loadAdditionalTickets. If that query returns a zone list,
        // the order starts.
        if (viaSelected) {
            // topology
            if (topologyReference != null) {
                // With a topology reference, every press after the via step repeats the topology
                // zone query, whatever ticketMode is.
                loadZonesForTopology(topologyReference);
            } else if (ticketMode) {
                if (ticketTripReady) {
                    loadZonesForStops();
                } else {
                    loadViaAlternatives(currentTicketFromStop, currentTicketToStop, TripType.TICKET_TRIP);
                }
            } else {
                loadAdditionalTickets();
            }
        } else {
            loadViaAlternatives(fromStop, toStop, TripType.MAIN_TRIP);
        }
    }

    private void loadAdditionalTickets() {
        // When the new trip already has a via, the user-ticket query is skipped. Ticket mode is
        // entered at once, so checkValidity asks for the existing-ticket trip.
        if (viaStop != null && viaSelected) {
            ticketMode = true;
            checkValidity();
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(this, null,
                    getString(R.string.progress_loading_additional_tickets));
            Bundle b = new Bundle();
            b.putSerializable("queryFilter",
                    ZoneQueryTask.QueryFilter.ValidZonesForUserTicket);
            b.putSerializable("fromStation", fromStop);
            b.putSerializable("toStation", toStop);
            b.putSerializable("viaStop", viaStop);
            // The selected category is wrapped as a Passenger so the query can look up that
            // passenger's ticket.
            b.putSerializable("passenger",
                    new Passenger(selectedPassenger));
            new ZoneQueryTask(this) {
                @Override
                protected void onPostExecute(Bundle result) {
                    super.onPostExecute(result);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The dialog is dismissed before the result is handled, so any toast or screen
                    // change happens without it.
                    handleZoneResponse(result);

                }
            }.execute(b);
        }
    }
    /**
     * Queries zones from the second trip's stops and its chosen via, reached only in ticket mode
     * after that trip's via lookup.
     */
    private void loadZonesForStops() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, null,
                getString(R.string.progress_loading));
        Bundle b = new Bundle();
        b.putSerializable("queryFilter",
                ZoneQueryTask.QueryFilter.ValidZonesForStops);
        b.putSerializable("fromStation", currentTicketFromStop);
        b.putSerializable("toStation", currentTicketToStop);
        b.putSerializable("viaStop", currentTicketviaStop);

        new ZoneQueryTask(this) {
            @Override
            protected void onPostExecute(Bundle result) {
                super.onPostExecute(result);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                handleZoneResponse(result);
            }
        }.execute(b);
    }

    /**
     * Queries zones by topology reference alone; trip stops and passenger are not sent.
     */
    private void loadZonesForTopology(String topologyReference) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, null,
                getString(R.string.progress_loading));
        Bundle b = new Bundle();
        b.putSerializable("queryFilter",
                ZoneQueryTask.QueryFilter.ValidZonesForTopology);
        b.putString("topologyRef", topologyReference);
        new ZoneQueryTask(this) {
            @Override
            protected void onPostExecute(Bundle result) {
                super.onPostExecute(result);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                handleZoneResponse(result);
            }
        }.execute(b);
    }

    /**
     * The button needs a passenger and both new-trip stops. In ticket mode it also needs both
     * existing-ticket stops: for example, entering ticket mode with only the from stop of the
     * second trip set disables it.
     */
    private void updateBuyButton() {
        boolean buttonEnabled = selectedPassenger != null;
        buttonEnabled = buttonEnabled && fromStop != null;
        buttonEnabled = buttonEnabled && toStop != null;

        if (ticketMode) {

            buttonEnabled = buttonEnabled && currentTicketFromStop != null;
            buttonEnabled = buttonEnabled && currentTicketToStop != null;
        }

        if (buttonEnabled)
            buyTicketButton.setEnabled(true);
        else
            buyTicketButton.setEnabled(false);
    }

    private void checkValidity() {
        if (resumed) {
            // The first call after the confirmation screen was launched only clears the flag. The
            // order is therefore not fetched a second time when the user returns.
            if (!ticketPurchaseStarted) {
                if (ticketMode) {

                    // With zones known, ticket mode goes straight to pricing. Without them, the
                    // user is asked for the existing-ticket trip.
                    if (zoneList != null) {
                        startAdditionalTicketOrder();
                    } else {
                        Fragment f = fragmentManager.findFragmentById(R.id.tripSelectorCurrentTicketFragment);
                        // The selector is added only if its slot is empty, so repeated calls do
                        // not replace a trip the user already entered.
                        if (f == null) {
                            TripSelectorFragment tripSelectorFragment = new TripSelectorFragment();
                            Bundle tripSelectorFragmentArgs = new Bundle();
                            tripSelectorFragmentArgs.putInt("titleResourceParamters", R.string.ruter_exsisting_ticket);
                            tripSelectorFragment.setArguments(tripSelectorFragmentArgs);

                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.tripSelectorCurrentTicketFragment, tripSelectorFragment);
                            transaction.commit();
                        }
                        updateBuyButton();
                    }
                } else {
                    // Leaving ticket mode removes the existing-ticket selector, so its stale stops
                    // no longer show.
                    Fragment f = fragmentManager.findFragmentById(R.id.tripSelectorCurrentTicketFragment);
                    if (f != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(f);
                        transaction.commit();
                    }

                }
            }
            else
                ticketPurchaseStarted = false;
        }
    }

    /**
     * Builds one request from the new trip's zones, the selected category, the current time and
     * zoneList as valid zones. FetchZoneOrderTask then prices it, and the first returned order
     * opens the confirmation screen.
     */
    private void startAdditionalTicketOrder() {

        final ProgressDialog progressDialog = ProgressDialog.show(this, null,
                getString(R.string.progress_loading));
        Bundle b = new Bundle();
        ZoneOrderRequest zoneOrderRequest = new ZoneOrderRequest();
        zoneOrderRequest.setFromZone(fromStop.getZone());
        zoneOrderRequest.setToZone(toStop.getZone());
        zoneOrderRequest.setPassengerCategory(selectedPassenger.getCategoryId());
        zoneOrderRequest.setValidFrom(NSBDate.getDateInstance());
        zoneOrderRequest.setValidZones(zoneList);
        // The via zone is only set when a via alternative was chosen for the new trip.
        if (viaStop != null)
            zoneOrderRequest.setViaZone(viaStop.getViaZone());

        b.putSerializable("request", zoneOrderRequest);
        b.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);

        FetchZoneOrderTask t = new FetchZoneOrderTask(this) {
            @Override
            protected void onPostExecute(List<OrderDetailsDto> result) {
                progressDialog.dismiss();
                // Only the first order is used. A null or empty answer shows a toast and leaves
                // ticketPurchaseStarted false, so the flow stays where it was.
                if (result != null && result.size() > 0) {
                    Intent intent = new Intent(RuterTripPlannerForAdditionalTicket.this,
                            ConfirmRuterTicketPurchase.class);
                    OrderDetailsDto orderDetailsDto = result.get(0);
                    // Marks the order as an additional ticket before it is passed to the
                    // confirmation screen.
                    orderDetailsDto.setAdditionalTicket(true);
                    intent.putExtra("order_details", orderDetailsDto);
                    intent.putExtra("fromStation", new PublicTransportStopDto(fromStop));
                    intent.putExtra("toStation", new PublicTransportStopDto(toStop));
                    intent.putExtra("departureDateTime", NSBDate.getInstance());
                    intent.putExtra("timeChanged", false);
                    intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategoryList));
                    intent.putExtra("selectedPassengers", new SelectedPassengers(new Passenger(selectedPassenger)));
                    intent.putExtra("analyticsContainer",
                            new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.RUTER,
                            AnalyticsContainer.AnalyticsTicketType.ADDITIONAL_TICKET));
                    RuterTripPlannerForAdditionalTicket.this.startActivity(intent);
                    // Set after launching, so the checkValidity from the next onPostResume
                    // consumes the flag instead of ordering again.
                    ticketPurchaseStarted = true;
                }
                else
                {

                    Toast toast = Toast.makeText(RuterTripPlannerForAdditionalTicket.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            }
        };

        t.execute(b);
    }


    /**
     * Every non-null result enters ticket mode. A 200 or 204 also takes the zone list when a
     * wrapper is present: with zones, checkValidity starts the order; without them, for example a
     * 204 with no wrapper or a 401, it shows the existing-ticket selector. Other statuses first
     * show a toast.
     */
    private void handleZoneResponse(Bundle result) {
        if (result != null) {
            int status = result.getInt("status");
            if (status == HttpStatus.SC_OK || status == HttpStatus.SC_NO_CONTENT) {
                ZoneListWrapper zoneListWrapper = (ZoneListWrapper) result.getSerializable("zoneValidityList");
                if (zoneListWrapper != null) {
                    zoneList = zoneListWrapper.getZoneList();
                }
                ticketMode = true;
                checkValidity();
            } else if (status == HttpStatus.SC_UNAUTHORIZED) {
                ticketMode = true;
                checkValidity();
            } else {
                Toast toast = Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                ticketMode = true;
                checkValidity();
            }
        } else {
            // A null result changes no flag; checkValidity just re-applies the current mode.
            checkValidity();
        }
    }

    /**
     * Looks up via alternatives between two stops. tripType decides which readiness flag is set
     * and which request code the chooser returns with.
     */
    private void loadViaAlternatives(final ExtendedLocationDto fromStation, final ExtendedLocationDto toStation, final TripType tripType) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, null,
                getString(R.string.progress_loading));
        Bundle b = new Bundle();
        b.putSerializable("fromStation", fromStation);
        b.putSerializable("toStation", toStation);

        new ViaAlternativesTask(this) {
            @Override
            protected void onPostExecute(Bundle result) {
                progressDialog.dismiss();
                // The flag is set before the result is inspected, even on failure. The next Buy
                // press therefore moves past the via step instead of repeating it.
                if (tripType == TripType.TICKET_TRIP)
                    ticketTripReady = true;
                else
                    viaSelected = true;
                if (result != null && result.containsKey("viaStop")) {
                    ViaAlternativesResponse viaStop = (ViaAlternativesResponse) result.getSerializable("viaStop");
                    // With no response, no list, or at most one alternative, there is nothing to
                    // choose, so the flow continues at once through onBuyClicked.
                    if (viaStop == null || viaStop.getViaAlternatives() == null || viaStop.getViaAlternatives().size() <= 1) {
                        onBuyClicked();
                    } else {
                        Intent intent = new Intent(RuterTripPlannerForAdditionalTicket.this, AdditionalTicketChooseViaZone.class);
                        intent.putExtra("viaStop", viaStop);
                        intent.putExtra("fromStation", fromStation);
                        intent.putExtra("toStation", toStation);
                        intent.putExtra("departureDateTime", NSBDate.getInstance());
                        intent.putExtra("timeChanged", false);
                        intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategoryList));
                        intent.putExtra("selectedPassengers", new SelectedPassengers(new Passenger(selectedPassenger)));
                        intent.putExtra("analyticsContainer",
                                new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.RUTER,
                                AnalyticsContainer.AnalyticsTicketType.ADDITIONAL_TICKET));
                        // The request code lets onActivityResult route the choice back to the
                        // matching selector.
                        if (tripType == TripType.TICKET_TRIP)
                            startActivityForResult(intent, 2316);
                        else
                            startActivityForResult(intent, 2315);
                    }

                } else {
                    // A missing result only shows a toast; the readiness flag stays set.
                    Toast toast = Toast.makeText(RuterTripPlannerForAdditionalTicket.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }.execute(b);

    }
    /**
     * Pushes fetched categories into the category fragment and pre-selects the current
     * selectedPassenger there.
     */
    private void updatePassengerCategories(List<PassengerCategoryDto> passengerCategoryList) {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.passengerCategoryFragment);
		if(fragment instanceof PassengerCategoryFragment) {
			PassengerCategoryFragment passengerCategoryFragment = (PassengerCategoryFragment)fragment;
			passengerCategoryFragment.setPassengerCategories(passengerCategoryList);
			passengerCategoryFragment.setSelectedPassengerContainer(new SelectedPassengers(selectedPassenger));
		}

    }
    /**
     * Tells loadViaAlternatives whether it serves the new trip or the existing-ticket trip.
     */
    enum TripType {
        MAIN_TRIP,
        TICKET_TRIP }
    /**
     * Receives the RoboSpice category request; a failure only shows a short toast and keeps any
     * previously loaded categories.
     */
    private class PassengerCategoryCallback implements RequestListener {
		@Override
		public void onRequestSuccess(Object result) {
			PassengerCategoryListWrapper categories = (PassengerCategoryListWrapper)result;
			handleCategories(categories);
		}

		@Override
		public void onRequestFailure(SpiceException spiceException) {
			Toast.makeText(RuterTripPlannerForAdditionalTicket.this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
		}
		/**
		 * A null or empty answer is ignored. Otherwise the first category becomes the default
		 * selection before the fragment is updated.
		 */
		public void handleCategories(PassengerCategoryListWrapper passengerCategories) {
			if (passengerCategories != null && passengerCategories.getPassengerCategoryList() != null
					&& passengerCategories.getPassengerCategoryList().size() > 0
					) {
				passengerCategoryList = passengerCategories.getPassengerCategoryList();
				selectedPassenger = passengerCategories.getPassengerCategoryList().get(0);

				updatePassengerCategories(passengerCategories.getPassengerCategoryList());
            }
		}
	};
}
