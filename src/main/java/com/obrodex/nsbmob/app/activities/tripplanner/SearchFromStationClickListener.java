/*
 * On click, moves focus from the search field to the activity's header view and then hides the
 * soft keyboard.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.view.View;

/**
 * A click outside the search field hides the keyboard.
 */
public class SearchFromStationClickListener implements View.OnClickListener {

	private final AbstractSearchStationActivity activity;

	public SearchFromStationClickListener(AbstractSearchStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.headerView.requestFocus();
		activity.hideKeyboard();
	}
}
