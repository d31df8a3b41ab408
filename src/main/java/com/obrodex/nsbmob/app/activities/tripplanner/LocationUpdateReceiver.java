/*
 * Passes each location broadcast to the departure screen so it can list the stations nearby. The
 * location comes as a Parcelable extra under a fixed key.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

/**
 * Adds the stations near each location that the location service broadcasts.
 */
public class LocationUpdateReceiver extends BroadcastReceiver {

	private final SelectDeparture activity;

	public LocationUpdateReceiver(SelectDeparture activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Location location = intent.getParcelableExtra("android.location.Location.myLocation");
		// A broadcast without that extra is ignored.
		if (location != null) {
			activity.updateVicinityStations(location);
		}
	}
}
