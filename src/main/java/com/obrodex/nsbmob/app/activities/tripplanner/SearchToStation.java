package com.obrodex.nsbmob.app.activities.tripplanner;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.data.adapter.StationCursorAdapter;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.tripplanner.SimplePublicTransportStopDto;

import java.util.Timer;

/**
 * Station search screen for the destination. It expects the departure stop in the extras under
 * "fromStation".
 */
public class SearchToStation extends AbstractSearchStationActivity {

	protected View.OnClickListener clickListener = new SearchToStationClickListener(this);

	protected AbsListView.OnScrollListener scrollListener = new SearchToStationScrollListener(this);

	/** We need to keep track of the "from" station stop */
	protected PublicTransportStopDto fromStop;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflate the UI and set the title
		setContentView(R.layout.tripplanner_search_to_station);
		setActionBarTitle(getString(R.string.tripplanner_ToStationTitle));
		StationItemClickListener listener = createAdapter();

		// Retrieve the from parameter to know what is already selected
		StationItemContextClickListener contextListener = new StationItemContextClickListener(this, SelectDepartureTime.class, "toStation");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromStop = (PublicTransportStopDto) extras.getSerializable("fromStation");
			if (fromStop != null) {
				// Both listeners carry the from stop, so the next screen receives it along with
				// the chosen "toStation".
				listener.putExtra("fromStation", fromStop);
				contextListener.putExtra("fromStation", fromStop);

				TextView stationNameTextView = (TextView) findViewById(R.id.stationName);
				stationNameTextView.setText(fromStop.getName());
			}
		}

		// The from stop is passed on to the station query
		SimplePublicTransportStopDto simpleStop = fromStop != null ? fromStop.getSimplePublicTransportStopDto() : null;
		// Without a simple stop, the query uses station ID -1 and type NONE, the same unfiltered
		// defaults as the departure search.
		if (simpleStop == null) {
			simpleStop = new SimplePublicTransportStopDto(-1, PublicTransportStopType.NONE, ""); // No station ID
		}

		// Hook up the cursor adapter, put in some default arguments to start
		Cursor cursor = getLocalDb().queryStops(null, simpleStop.id, simpleStop.stopType);
		// This adapter constructor takes the cursor before the database and also gets the from
		// stop, unlike the one in SearchFromStation.
		stationAdapter = new StationCursorAdapter(this, cursor, getLocalDb(), fromStop);

		// Find the titlebar
		emptyView = (TextView) findViewById(R.id.tripplanner_filtered_title);

		// Set up the search field
		searchField = (EditText) findViewById(R.id.tripPlannerSearchBox_to);
		searchField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchField.addTextChangedListener(searchWatcher);
		searchField.setCursorVisible(true);

		// Hook up the adapter and click-listener
		stationListView = (ListView) findViewById(R.id.tripPlannerFilteredListView);
		stationListView.setAdapter(stationAdapter);
		stationListView.setOnItemClickListener(listener);
		stationListView.setOnScrollListener(scrollListener);

		// Handle keyboard hiding
		headerView = (TextView) findViewById(R.id.focusable_textview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SearchToStationRefreshTask task = new SearchToStationRefreshTask(this);
		refreshTimer = new Timer();
		// As on the departure search, the refresh runs 200 ms later on the Timer thread, with a
		// new Timer on every resume.
		refreshTimer.schedule(task, 200);
	}

	@Override
	protected final StationItemClickListener createAdapter() {
		return new StationItemClickListener(this, SelectDepartureTime.class, "toStation");
	}

	// The back key closes the screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
