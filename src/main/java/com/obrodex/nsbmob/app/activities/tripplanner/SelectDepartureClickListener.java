package com.obrodex.nsbmob.app.activities.tripplanner;

import android.view.View;

/**
 * A click on the search box opens the station search.
 */
public class SelectDepartureClickListener implements View.OnClickListener {

	private final AbstractSelectStation activity;

	public SelectDepartureClickListener(AbstractSelectStation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshList();
	}
}
