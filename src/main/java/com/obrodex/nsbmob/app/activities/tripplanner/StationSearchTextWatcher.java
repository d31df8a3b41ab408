/*
 * Runs the station search again after every edit of the search field, then shows the empty view
 * when the adapter holds no rows.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the stations by the typed text; the empty text shows while nothing matches.
 */
public class StationSearchTextWatcher implements TextWatcher {

	private final AbstractSearchStationActivity activity;

	public StationSearchTextWatcher(AbstractSearchStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count is read right after search returns, so the empty view's visibility follows
		// that search. An empty field is passed on as an empty string.
		activity.stationAdapter.search(s.toString());
		activity.emptyView.setVisibility(activity.stationAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
