package com.obrodex.nsbmob.app.activities.tripplanner;

import java.util.TimerTask;

/**
 * Runs the search for the field's current text again on the UI thread, so the list follows
 * stations stored while the screen was away.
 */
public class SearchFromStationRefreshTask extends TimerTask {

	private final AbstractSearchStationActivity activity;

	public SearchFromStationRefreshTask(AbstractSearchStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.searchWatcher.afterTextChanged(activity.searchField.getText());
			}
		});
	}
}
