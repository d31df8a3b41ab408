/*
 * Differs from LoadTripsTask only in the Bundle key the departure time is read from. Opening the
 * departure list is inherited unchanged.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * As LoadTripsTask, with the time under "departureDateTime".
 */
public class LoadOffersTask extends LoadTripsTask {

	public LoadOffersTask(Context context, SelectDepartureTime activity, ProgressDialog progressDialog) {
		super(context, progressDialog, "departureDateTime");
	}
}
