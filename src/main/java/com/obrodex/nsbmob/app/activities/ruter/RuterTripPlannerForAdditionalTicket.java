/*
 * Runs the screen for buying an additional Ruter zone ticket. A new trip and a passenger category
 * come from child fragments, the user's existing ticket is read, and a zone order is then created.
 * Fragments report changes through onFragmentUpdated, which resets the shared zone flags and calls
 * updateOrderState. buyTicket walks a chain of background tasks that load zones for the route, the
 * topology, the stops or the user's ticket. Their results come back through
 * handleValidZonesResult, and updateOrderState creates the order once zonesLoaded is set and
 * validZones is non-null. The flag fields act as the state machine, so the order in which they are
 * set decides which step runs next.
 */
package com.obrodex.nsbmob.app.activities.ruter;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.zonepurchase.selection.PassengerSelection2;
import com.obrodex.nsbmob.app.activities.zonepurchase.fragments.PassengerCategoryFragment;
import com.obrodex.nsbmob.app.activities.zonepurchase.fragments.TripTitleFragment;
import com.obrodex.nsbmob.app.activities.zonepurchase.interfaces.FragmentListener;
import com.obrodex.nsbmob.app.activities.zonepurchase.interfaces.PassengerCategorySelectorFragment;
import com.obrodex.nsbmob.app.activities.zonepurchase.interfaces.TripSelectorFragment;
import com.obrodex.nsbmob.app.data.zone.query.ZoneQueryFilter;
import com.obrodex.nsbmob.app.requests.categories.TicketCategoriesRequest;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.zone.ZoneListWrapper;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.octo.android.robospice.SpiceManager;

import java.util.List;

public class RuterTripPlannerForAdditionalTicket extends NsbRootDbActivity implements View.OnClickListener, FragmentListener {

  /**
   * Requests only run between spiceManager.start in onStart and shouldStop in onStop, so
   * loadZoneData must not be called outside that window.
   */
  private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

  private FragmentManager fragmentManager;

  private Button buyTicketButton;
  /**
   * fromStation, toStation and viaStop describe the new trip from the tripSelectorFragment slot,
   * while the current* fields describe the existing ticket from the
   * tripSelectorCurrentTicketFragment slot.
   */
  ExtendedLocationDto fromStation;
  ExtendedLocationDto toStation;
  private ViaAlternativeDto viaStop;
  private ExtendedLocationDto currentFromStation;
  private ExtendedLocationDto currentToStation;
  private ViaAlternativeDto currentViaStop;
  PassengerCategoryDto passengerCategory;
  List<PassengerCategoryDto> passengerCategories;
  /**
   * Null means no zone list is available yet; updateOrderState creates an order only when this
   * list is non-null and zonesLoaded is true.
   */
  List<ZoneDto> validZones;
  /**
   * hasSelectedTrip, zonesLoaded and queryByStops choose the branch in buyTicket; skipRefresh
   * makes updateOrderState ignore exactly one call and then clears itself.
   */
  boolean hasSelectedTrip;
  boolean zonesLoaded;
  boolean queryByStops;
  boolean skipRefresh;
  private String topologyRef;
  /**
   * Gates updateOrderState, so no dialog or fragment transaction is started while the activity is
   * paused.
   */
  private boolean resumed;
  private BroadcastReceiver locationReceiver;
  private IntentFilter locationIntentFilter;

  // Handles the result of a valid zones query and continues with the order
  void handleValidZonesResult(final Bundle result) {
    // A null result still reaches updateOrderState below, but no flag is changed.
    if (result != null) {
      final int status = result.getInt("status");
      if (status == 200 || status == 204) {
        final ZoneListWrapper zoneListWrapper = (ZoneListWrapper) result.getSerializable("zoneValidityList");
        // For 200 or 204 with no wrapper, validZones keeps its previous value, often null, so
        // updateOrderState shows the current-ticket title instead of creating an order.
        if (zoneListWrapper != null) {
          validZones = zoneListWrapper.getZoneList();
        }
        zonesLoaded = true;
      } else if (status == 401) {
        zonesLoaded = true;
      } else {
        result.getSerializable("queryFilter");
        // For any other status the user sees an error toast, but zonesLoaded is still set so the
        // screen does not stay in the loading state.
        final Toast toast = Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        zonesLoaded = true;
      }
    }
    updateOrderState();
  }

  /**
   * Fills the passenger category fragment with the fetched list and preselects the stored
   * passengerCategory; nothing happens if that slot holds another fragment type.
   */
  void showPassengerCategories(final List<PassengerCategoryDto> categories) {
    final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.passengerCategoryFragment);
    if (fragment instanceof PassengerCategoryFragment) {
      final PassengerCategoryFragment categoryFragment = (PassengerCategoryFragment) fragment;
      categoryFragment.setPassengerCategories(categories);
      categoryFragment.setSelection(new PassengerSelection2(passengerCategory));
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ruter_tripplanner_additional_ticket);

    final Bundle extras = getIntent().getExtras();
    if (extras != null && extras.containsKey("topologyRef")) {
      topologyRef = extras.getString("topologyRef");
    }

    // On a fresh start resumed is set before onPostResume, so updateOrderState calls made during
    // creation are not dropped.
    if (savedInstanceState == null) {
      resumed = true;
    }
    fragmentManager = getSupportFragmentManager();

    // --- Passenger category
    final PassengerCategoryFragment passengerCategoryFragment = new PassengerCategoryFragment();
    Bundle arguments = new Bundle();
    arguments.putString("operator", OperatorEnum.RUTER.name());
    passengerCategoryFragment.setArguments(arguments);

    // --- Trip title
    final TripTitleFragment tripTitleFragment = new TripTitleFragment();
    arguments = new Bundle();
    arguments.putInt("titleResourceParamters", R.string.ruter_new_trip);
    tripTitleFragment.setArguments(arguments);

    // Both fragments are placed in one transaction; the current-ticket slot stays empty until
    // updateOrderState fills it.
    final FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.tripSelectorFragment, tripTitleFragment);
    transaction.replace(R.id.passengerCategoryFragment, passengerCategoryFragment);
    transaction.commit();

    // Set the action listeners after the fragments are created
    buyTicketButton = (Button) findViewById(R.id.ruter_main_buy_ticket);
    buyTicketButton.setOnClickListener(this);
    // At this point no category or station is known yet, so this disables the button.
    updateBuyButton();

    // The receiver is built here so it exists before onResume registers it.
    locationIntentFilter = new IntentFilter("NSB_LOCATION_UPDATE");
    locationReceiver = new LocationUpdateReceiver(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    spiceManager.start(this);
    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

    // validZones is cleared on every start so an order is never built from a zone list loaded
    // before the activity was stopped.
    validZones = null;
    loadZoneData(false);
  }

  @Override
  public void onStop() {
    spiceManager.shouldStop();
    super.onStop();
    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registration here is paired with unregisterReceiver in onPause; the broadcast right after
    // asks for the latest location to be sent again.
    registerReceiver(locationReceiver, locationIntentFilter);
    sendBroadcast(new Intent("DO_BROADCAST_LOCATION"));
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    // The flag is set after the resume has completed, then any state change that came in while
    // paused is applied.
    resumed = true;
    updateOrderState();
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
    unregisterReceiver(locationReceiver);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 2315: via stop for the new trip, 2316: via stop for the current ticket
    if (requestCode == 2315) {
      if (resultCode == RESULT_OK) {
        viaStop = (ViaAlternativeDto) data.getSerializableExtra("viaStop");
        final Fragment tripFragment = getSupportFragmentManager().findFragmentById(R.id.tripSelectorFragment);
        // buyTicket is resumed only when the slot holds a TripSelectorFragment, so the picked via
        // stop is shown in the fragment before the flow goes on.
        if (tripFragment instanceof TripSelectorFragment) {
          ((TripSelectorFragment) tripFragment).setViaStop(viaStop);
          buyTicket();
        }
      }
    } else if (requestCode == 2316) {
      if (resultCode == RESULT_OK) {
        currentViaStop = (ViaAlternativeDto) data.getSerializableExtra("viaStop");
        final Fragment currentTicketFragment = getSupportFragmentManager().findFragmentById(R.id.tripSelectorCurrentTicketFragment);
        if (currentTicketFragment instanceof TripSelectorFragment) {
          ((TripSelectorFragment) currentTicketFragment).setViaStop(currentViaStop);
          buyTicket();
        }
      }
    }
  }

  @Override
  public final void onFragmentUpdated(final Fragment fragment) {
    // Fragments are told apart by their container id, so a fragment placed in a different slot is
    // ignored here.
    switch (fragment.getId()) {
      case R.id.passengerCategoryFragment:
        if (fragment instanceof PassengerCategorySelectorFragment) {
          final PassengerCategorySelectorFragment categoryFragment = (PassengerCategorySelectorFragment) fragment;
          passengerCategories = categoryFragment.getPassengerCategories();
          passengerCategory = categoryFragment.getSelection().getPassengerCategory();
          // Passenger category changes affect the views, so we have to reload zones
          zonesLoaded = false;
          // Changing the category also drops the selected trip, so the next buyTicket starts again
          // at the route lookup.
          queryByStops = false;
          hasSelectedTrip = false;
          validZones = null;
          updateOrderState();
        }
        break;
      case R.id.tripSelectorFragment:
        if (fragment instanceof TripSelectorFragment) {
          final TripSelectorFragment tripFragment = (TripSelectorFragment) fragment;
          fromStation = tripFragment.getFromStation();
          toStation = tripFragment.getToStation();
          // Station changes affect the views, so we have to reload zones
          zonesLoaded = false;
          hasSelectedTrip = false;
          queryByStops = false;
          validZones = null;
          viaStop = tripFragment.getViaStop();
          // A trip counts as selected only when it already has a via stop; otherwise buyTicket
          // first runs the ROUTE lookup.
          if (viaStop != null) {
            hasSelectedTrip = true;
          }
          updateOrderState();
        }
        break;
      case R.id.tripSelectorCurrentTicketFragment:
        if (fragment instanceof TripSelectorFragment) {
          final TripSelectorFragment tripFragment = (TripSelectorFragment) fragment;
          currentFromStation = tripFragment.getFromStation();
          currentToStation = tripFragment.getToStation();
          // Changing the existing ticket only updates the stored stations and does not call
          // updateOrderState; the next buyTicket picks them up.
          queryByStops = false;
        }
        break;
    }
    // The button state is refreshed for every fragment update, even for ids the switch does not
    // handle.
    updateBuyButton();
  }

  @Override
  public final void loadZoneData(final boolean force) {
    // The forced path sends the same request but with a different cache duration than the one-week
    // cache used below.
    if (force) {
      final TicketCategoriesRequest categoriesRequest = new TicketCategoriesRequest(OperatorEnum.RUTER, OrderType.SingleTicket, this);
      spiceManager.execute(categoriesRequest, categoriesRequest.getCacheKey(), -1L, new CategoriesRequestListener(this));
    } else {
      // Without force, the categories are requested only while none have been received yet.
      if (passengerCategories == null) {
        final TicketCategoriesRequest categoriesRequest = new TicketCategoriesRequest(OperatorEnum.RUTER, OrderType.SingleTicket, this);
        // Cached for one week
        spiceManager.execute(categoriesRequest, categoriesRequest.getCacheKey(), 604800000L, new CategoriesRequestListener(this));
      }
    }
  }

  @Override
  public void onClick(final View sourceView) {
    switch (sourceView.getId()) {
      case R.id.ruter_main_buy_ticket:
        buyTicket();
        break;
    }
  }

  final void buyTicket() {
    // Decision chain: no trip means a ROUTE lookup; then a topology reference wins; then
    // already-loaded zones lead to a stop lookup or a ZONES lookup for the existing ticket;
    // otherwise the user's ticket zones are loaded.
    if (hasSelectedTrip) {
      if (topologyRef != null) {
        // Load zones from topology and then create new order
        final String topology = topologyRef;
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
        final Bundle parameters = new Bundle();
        parameters.putSerializable("queryFilter", ZoneQueryFilter.ValidZonesForTopology);
        parameters.putString("topologyRef", topology);
        new LoadTopologyZonesTask(this, this, progressDialog).execute(parameters);

      } else if (zonesLoaded) {
        // queryByStops selects a lookup of the existing ticket by its stops; otherwise its trip
        // zones are loaded by route.
        if (queryByStops) {
          // Load zones for stops and then create new order
          final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
          final Bundle parameters = new Bundle();
          parameters.putSerializable("queryFilter", ZoneQueryFilter.ValidZonesForStops);
          parameters.putSerializable("fromStation", currentFromStation);
          parameters.putSerializable("toStation", currentToStation);
          parameters.putSerializable("viaStop", currentViaStop);
          new LoadStopZonesTask(this, this, progressDialog).execute(parameters);
        } else {
          // Load zones for additional trip and then create new order
          loadTripZones(currentFromStation, currentToStation, TripModes.ZONES);
        }
      } else {
        // Example: a trip with a via stop, no topologyRef and zonesLoaded false sets zonesLoaded
        // here. validZones was cleared on the trip change, so updateOrderState adds the
        // current-ticket title instead of ordering.
        if (viaStop != null && hasSelectedTrip) {
          zonesLoaded = true;
          updateOrderState();
        } else {
          // Load valid zones for each order before creating the new order
          final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading_additional_tickets));
          final Bundle parameters = new Bundle();
          parameters.putSerializable("queryFilter", ZoneQueryFilter.ValidZonesForUserTicket);
          parameters.putSerializable("fromStation", fromStation);
          parameters.putSerializable("toStation", toStation);
          parameters.putSerializable("viaStop", viaStop);
          parameters.putSerializable("passenger", new Passenger(passengerCategory));
          new LoadUserTicketZonesTask(this, this, progressDialog).execute(parameters);
        }
      }

    } else {
      // With no selected trip, the new trip's stations are sent to a ROUTE lookup first.
      loadTripZones(fromStation, toStation, TripModes.ROUTE);
    }
  }

  private void updateBuyButton() {
    // The button is enabled only with a category and both new-trip stations. Once zones are
    // loaded, both stations of the existing ticket are also required.
    boolean isValid = passengerCategory != null;
    if (fromStation == null) {
      isValid = false;
    }
    if (toStation == null) {
      isValid = false;
    }
    if (zonesLoaded) {
      if (currentFromStation == null) {
        isValid = false;
      }
      if (currentToStation == null) {
        isValid = false;
      }
    }

    if (isValid) {
      buyTicketButton.setEnabled(true);
    } else {
      buyTicketButton.setEnabled(false);
    }
  }

  final void updateOrderState() {
    if (!resumed) {
      return;
    }
    // skipRefresh swallows only this one call, and later calls run normally.
    if (skipRefresh) {
      skipRefresh = false;
      return;
    }
    if (zonesLoaded) {
      // Reaching this branch means every earlier step is done. fromStation, toStation and
      // passengerCategory must be non-null here, or the request building below throws.
      if (validZones != null) {
        // Create the order when all required data is loaded
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
        final Bundle parameters = new Bundle();
        final ZoneOrderRequest request = new ZoneOrderRequest();
        request.setFromZone(fromStation.getZone());
        request.setToZone(toStation.getZone());
        request.setPassengerCategory(passengerCategory.getCategoryId());
        request.setValidFrom(NSBDate.getDateInstance());
        request.setValidZones(validZones);
        if (viaStop != null) {
          request.setViaZone(viaStop.getViaZone());
        }
        parameters.putSerializable("request", request);
        // The order is filed as a single journey ticket valid from now, with the via zone added
        // only when a via stop exists.
        parameters.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);
        new CreateZoneOrderTask(this, this, progressDialog).execute(parameters);
      } else {
        // Add the title for 'your current ticket'
        if (fragmentManager.findFragmentById(R.id.tripSelectorCurrentTicketFragment) == null) {
          final TripTitleFragment tripTitleFragment = new TripTitleFragment();
          final Bundle arguments = new Bundle();
          arguments.putInt("titleResourceParamters", R.string.ruter_exsisting_ticket);
          tripTitleFragment.setArguments(arguments);

          final FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.replace(R.id.tripSelectorCurrentTicketFragment, tripTitleFragment);
          transaction.commit();
        }
        updateBuyButton();
      }
    } else {
      // Trigger view updates
      final Fragment tripPlannerCurrentTicketFragment = fragmentManager.findFragmentById(R.id.tripSelectorCurrentTicketFragment);
      // Removing the current-ticket fragment hides the existing-ticket part until zones are loaded
      // again.
      if (tripPlannerCurrentTicketFragment != null) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(tripPlannerCurrentTicketFragment);
        transaction.commit();
      }
    }
  }

  /**
   * Both stations are sent in the bundle and also passed directly to the task; mode chooses
   * whether the task treats them as the new trip route or the existing ticket zones.
   */
  private void loadTripZones(final ExtendedLocationDto fromStation2, final ExtendedLocationDto toStation2, final int mode) {
    final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
    final Bundle parameters = new Bundle();
    parameters.putSerializable("fromStation", fromStation2);
    parameters.putSerializable("toStation", toStation2);
    new LoadTripZonesTask(this, this, progressDialog, mode, fromStation2, toStation2).execute(parameters);
  }
}
