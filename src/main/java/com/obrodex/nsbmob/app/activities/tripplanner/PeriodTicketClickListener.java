/*
 * On click, stores the stations as the last used trip first, and then opens the period ticket
 * products.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.view.View;

/**
 * Opens the period tickets between the stations.
 */
public class PeriodTicketClickListener implements View.OnClickListener {

	private final SelectDepartureTime activity;

	public PeriodTicketClickListener(SelectDepartureTime activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveLastUsedTrip();
		activity.openPeriodTicketProducts();
	}
}
