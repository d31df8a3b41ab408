package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.data.adapter.StationCollector;
import com.obrodex.nsbmob.app.data.adapter.StationListAdapter;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;

import java.util.ArrayList;

/**
 * First trip planner step. It lists favorites and all stations, adds nearby ones once a location
 * arrives, and opens SearchFromStation from the search box.
 */
public class SelectDeparture extends AbstractSelectStation {

	/** Stations near the last received location */
	protected ArrayList<ExtendedStationDto> vicinityStations;

	protected StationCollector<ExtendedStationDto> stationList;

	protected BroadcastReceiver locationReceiver;

	protected IntentFilter locationFilter;

	protected StationListAdapter stationAdapter;

	// Prevents starting the intent 30 times on touch move
	protected boolean launching = false;

	protected View.OnTouchListener touchListener = new SelectDepartureTouchListener(this);

	protected View.OnClickListener clickListener = new SelectDepartureClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tripplanner_select_departure);
		setActionBarTitle(getString(R.string.tripplanner_FromStationTitle));
		StationItemContextClickListener listener = createAdapter();

		stationListView = (ListView) findViewById(R.id.tripPlannerFavoriteListView);
		stationListView.setOnItemClickListener(listener);

		// Set up the search field
		searchField = (EditText) findViewById(R.id.tripPlannerSearchBox);
		searchField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchField.setOnClickListener(clickListener);
		searchField.setOnTouchListener(touchListener);
		searchField.setCursorVisible(true);

		// We need a focusable component to hide the keyboard (again!)
		emptyText = (TextView) findViewById(R.id.focusable_textview);

		// Setup the listening for location updates
		locationFilter = new IntentFilter("NSB_LOCATION_UPDATE");
		locationReceiver = new LocationUpdateReceiver(this);
	}

	// Sent when the activity is made visible to the user.
	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	// Sent when the activity is not visible to the user at all
	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared on every resume so the search screen can be opened again after returning from
		// it.
		launching = false;

		TicketDatabase db = getLocalDb();

		selectedStations = db.getSelectedStations();

		if (db != null) {
			stations = db.getStations();
		}

		// Merge the stations that are both overall stations as well as favorites

		stations = mergeStations(selectedStations, stations);

		// Update the datasource
		stationList = new StationCollector<ExtendedStationDto>();
		// Favorites come first, then the full list merged with them.
		stationList.addSection(selectedStations);
		stationList.addSection(stations);

		stationAdapter = buildSections(stationList.getItems());
		stationListView.setAdapter(stationAdapter);

		// Make sure we start listening for location broadcasts

		registerReceiver(locationReceiver, locationFilter);
		// Sent only after the receiver is registered, so a location broadcast sent in reply is not
		// missed.
		sendBroadcast(new Intent("DO_BROADCAST_LOCATION"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume. Unregistering a receiver that is not registered
		// throws, so keep both calls in step.
		unregisterReceiver(locationReceiver);
	}

	/**
	 * The back key closes the screen
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The keyboard is hidden before the screen finishes.
			hideKeyboard();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final StationItemContextClickListener createAdapter() {
		return new StationItemContextClickListener(getApplicationContext(), SelectDestination.class, "fromStation");
	}

	@Override
	protected final void refreshList() {
		if (!launching) {
			// Set before starting, so repeated calls do nothing until onResume clears it.
			launching = true;

			Intent intent = new Intent(this, SearchFromStation.class);
			intent.addFlags(65536);
			startActivity(intent);
		}
	}

	/**
	 * Adds a header and the nearby stations to the current stationList, then rebuilds the adapter.
	 * stationList is recreated from favorites and all stations on each call, so only the latest
	 * nearby section is shown.
	 */
	protected final void updateVicinityStations(Location location) {
		TicketDatabase db = getLocalDb();
		if (db != null) {
			vicinityStations = db.getNearbyStations(location);
		}
		stationList = new StationCollector<ExtendedStationDto>();
		stationList.addSection(selectedStations);
		stationList.addSection(stations);
		stationList.addHeader(this.getString(R.string.tripplanner_vicinityStations));
		stationList.addItems(vicinityStations);
		stationAdapter = buildSections(stationList.getItems());
		stationListView.setAdapter(stationAdapter);
	}
}
