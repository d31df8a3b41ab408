/*
 * Base for station search screens. It holds the search field, the list, the empty and header views
 * and the cursor adapter for subclasses, hides the keyboard on request, and stops the scheduled
 * list refresh when the screen pauses.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.data.adapter.StationCursorAdapter;

import java.util.Timer;

public abstract class AbstractSearchStationActivity extends NsbRootDbActivity  {
	protected EditText searchField;
	protected ListView stationListView;
	protected TextView emptyView;
	protected StationCursorAdapter stationAdapter;
	protected TextView headerView;
	/** The station list's refresh that onResume schedules; cancelled when the screen pauses. */
	protected Timer refreshTimer;
	
	protected abstract StationItemClickListener createAdapter();
	
	/**
	 * searchField must already be set by the subclass, since its window token is used.
	 */
	protected final void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(
				      INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}
	
	/**
	 * Created during construction with a reference to this activity.
	 */
	protected TextWatcher searchWatcher = new StationSearchTextWatcher(this);

	@Override
	protected void onPause() {
		if (refreshTimer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared to make room
			// for a new one.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onPause();
	}
}
