/*
 * Saves the stations as the last used trip, then starts the here-and-now single ticket product
 * screen.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.Intent;
import android.view.View;

import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectHereAndNowTicketProduct;

/**
 * Opens the single tickets for travel here and now between the stations.
 */
public class SingleTicketClickListener implements View.OnClickListener {

	private final SelectDepartureTime activity;

	public SingleTicketClickListener(SelectDepartureTime activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveLastUsedTrip();
		// Passes the activity's two stations and its departure time under the keys fromStation,
		// toStation and departureDateTime.
		Intent intent = new Intent(activity, OrderSelectHereAndNowTicketProduct.class);
		intent.putExtra("fromStation", activity.fromStation);
		intent.putExtra("toStation", activity.toStation);
		intent.putExtra("departureDateTime", activity.departureDateTime);
		activity.startActivity(intent);
	}
}
