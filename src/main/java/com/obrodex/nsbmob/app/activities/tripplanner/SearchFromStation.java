/*
 * Lets the user search for a departure stop. onCreate opens an unfiltered stop cursor and binds it
 * through a StationCursorAdapter to the list. Typing in the search field goes to the inherited
 * searchWatcher, and scrolling goes to the scroll listener. A tapped stop opens SelectDestination,
 * carrying the stop as "fromStation". Each onResume schedules a one-shot refresh task 200 ms later
 * on a fresh Timer.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.data.adapter.StationCursorAdapter;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;

import java.util.Timer;

public class SearchFromStation extends AbstractSearchStationActivity {

	protected View.OnClickListener clickListener = new SearchFromStationClickListener(this);

	protected AbsListView.OnScrollListener scrollListener = new SearchFromStationScrollListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflate the UI and set the title
		setContentView(R.layout.tripplanner_search_from_station);
		setActionBarTitle(getString(R.string.tripplanner_FromStationTitle));
		// Despite its name, createAdapter returns the item-click listener; it is built here so it
		// can be attached to the list view further down.
		StationItemClickListener listener = createAdapter();

		// Hook up the cursor adapter, put in some default arguments to start
		Cursor cursor = getLocalDb().queryStops(null, -1, PublicTransportStopType.NONE);
		// The adapter gets the database as well as the initial cursor, so later queries can go
		// through the same local database.
		stationAdapter = new StationCursorAdapter(this, getLocalDb(), cursor);

		// Find the titlebar
		emptyView = (TextView) findViewById(R.id.tripplanner_filtered_title);

		// Set up the search field
		searchField = (EditText) findViewById(R.id.tripPlannerSearchBox_from);
		// Turning off suggestions makes each typed character reach searchWatcher directly instead
		// of through a composing suggestion.
		searchField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchField.addTextChangedListener(searchWatcher);
		searchField.setCursorVisible(true);

		// Hook up the adapter and click-listener
		stationListView = (ListView) findViewById(R.id.tripPlannerFilteredListView);
		stationListView.setAdapter(stationAdapter);
		stationListView.setOnItemClickListener(listener);
		// The list needs its adapter before the item-click and scroll listeners can act on any
		// rows.
		stationListView.setOnScrollListener(scrollListener);

		// Handle keyboard hiding
		headerView = (TextView) findViewById(R.id.focusable_textview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is created on every resume and stored in refreshTimer, so the field always
		// holds the timer from the latest resume.
		SearchFromStationRefreshTask task = new SearchFromStationRefreshTask(this);
		refreshTimer = new Timer();
		refreshTimer.schedule(task, 200);
	}

	@Override
	protected final StationItemClickListener createAdapter() {
		// Only the target screen SelectDestination and the extra key "fromStation" differ from the
		// to-station search.
		return new StationItemClickListener(this, SelectDestination.class, "fromStation");
	}

}
