package com.obrodex.nsbmob.app.activities.tripplanner;

import android.view.View;

/**
 * Stores the stations as the last used trip and shows the trips.
 */
public class ViewTripsClickListener implements View.OnClickListener {

	private final SelectDepartureTime activity;

	public ViewTripsClickListener(SelectDepartureTime activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveLastUsedTrip();
		activity.showTrips();
	}
}
