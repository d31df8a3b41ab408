package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.data.adapter.StationCollector;
import com.obrodex.nsbmob.app.data.adapter.StationListAdapter;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.tripplanner.SimplePublicTransportStopDto;

import java.util.List;

/**
 * Second trip planner step. It shows favorites and all stations, minus the from station, for
 * choosing the destination, and opens SearchToStation from the search box.
 */
public class SelectDestination extends AbstractSelectStation {

	protected PublicTransportStopDto fromStation = null;

	protected StationCollector<ExtendedStationDto> stationList;

	protected StationListAdapter stationAdapter;

	// Prevents starting the intent 30 times on touch move
	protected boolean searching = false;

	protected View.OnTouchListener touchListener = new SelectDestinationTouchListener(this);

	protected View.OnClickListener clickListener = new SelectDestinationClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_select_destination);

		setActionBarTitle(getString(R.string.tripplanner_ToStationTitle));
		// Read the from station out of the intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromStation = (PublicTransportStopDto) extras.getSerializable("fromStation");
		}
		StationItemContextClickListener listener = createAdapter();

		if (fromStation != null) {
			listener.putExtra("fromStation", fromStation);
			TextView stationNameTextView = (TextView) findViewById(R.id.stationName);
			stationNameTextView.setText(fromStation.getName());
		}

		// Set up the list view
		stationListView = (ListView) findViewById(R.id.tripPlannerFavoriteListView);
		stationListView.setOnItemClickListener(listener);

		stationList = new StationCollector<ExtendedStationDto>();

		// Set up the search field
		searchField = (EditText) findViewById(R.id.tripPlannerToStationSearchBox);
		searchField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchField.setOnClickListener(clickListener);
		searchField.setOnTouchListener(touchListener);
		searchField.setCursorVisible(true);

		// We need a focusable component to hide the keyboard (again!)
		emptyText = (TextView) findViewById(R.id.focusable_textview);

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

	/** The station lists are only shown when the from station is a train station */
	@Override
	public void onResume() {
		super.onResume();

		// Cleared on every resume so the search screen can be opened again.
		searching = false;
		boolean isTrainStation = false;

		// Stations are listed only when the from stop is a train station. Otherwise the adapter is
		// built from an empty collector and only the search box is useful.
		if (fromStation.trainStationDto != null) {
			isTrainStation = true;
		}

		TicketDatabase db = getLocalDb();

		if (db != null) {
			selectedStations = db.getSelectedStations();
		}

		// We only include favorites that aren't the same as the selected
		// station
		removeCurrentStation(selectedStations);

		// We get all stations out of the db, and merge them with the
		// selected stations
		stations = db.getStations();

		stations = mergeStations(selectedStations, stations);

		// The merged list is filtered again because the full station list from the database still
		// holds the from station.
		removeCurrentStation(stations);

		stationList = new StationCollector<ExtendedStationDto>();

		if (isTrainStation) {
			stationList.addSection(selectedStations);
			stationList.addSection(stations);
		}

		stationAdapter = buildSections(stationList.getItems());
		stationListView.setAdapter(stationAdapter);

	}

	/**
	 * Removes the entry whose id matches the from stop when that stop is an NSB station. Otherwise
	 * the id stays 0, and only an entry with id 0 is removed.
	 */
	private void removeCurrentStation(List<ExtendedStationDto> list) {
		int id = 0;
		if (fromStation != null) {
			SimplePublicTransportStopDto simpleStop = fromStation.getSimplePublicTransportStopDto();
			if (simpleStop != null) {
				if (simpleStop.stopType == PublicTransportStopType.NSB_STATION) {
					id = simpleStop.id;
				}
			}
		}
		for (ExtendedStationDto station : list) {
			if (station.id == id) {
				list.remove(station);
				// Stops after the first removal. Continuing the for-each loop after removing from
				// the list would throw ConcurrentModificationException.
				break;
			}
		}
	}

	@Override
	protected final StationItemContextClickListener createAdapter() {
		return new StationItemContextClickListener(getApplicationContext(), SelectDepartureTime.class, "toStation");
	}

	@Override
	protected final void refreshList() {
		if (!searching) {
			// Set before starting, so repeated calls do nothing until onResume clears it. The from
			// station goes to the search screen in the intent.
			searching = true;

			Intent intent = new Intent(this, SearchToStation.class);
			// Set up the intent
			intent.putExtra("fromStation", fromStation);
			intent.addFlags(65536);
			startActivity(intent);
		}
	}

}
