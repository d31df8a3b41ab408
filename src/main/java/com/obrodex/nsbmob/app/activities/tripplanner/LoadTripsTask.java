/*
 * Does no background work: doInBackground returns the Bundle unchanged. onPostExecute then closes
 * the progress dialog and starts ListOfDepartures with the two train stations and the time read
 * under timeKey. Subclasses choose that key through the package-private constructor.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.activities.old.tripplanner.ListOfDepartures;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * Opens the departure list, which loads the trips, for the stations and the time of the Bundle
 * given ("departureTime").
 */
public class LoadTripsTask extends AsyncTask<Bundle, Void, Bundle> {

	private final Context context;
	private final ProgressDialog progressDialog;
	private final String timeKey;

	/**
	 * The activity argument is not kept; only the context, the dialog and the default key are.
	 */
	public LoadTripsTask(Context context, SelectDepartureTime activity, ProgressDialog progressDialog) {
		this(context, progressDialog, "departureTime");
	}

	LoadTripsTask(Context context, ProgressDialog progressDialog, String timeKey) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.timeKey = timeKey;
	}

	@Override
	protected Bundle doInBackground(Bundle... params) {
		// Passing the Bundle through puts the intent building and startActivity on the main
		// thread, in onPostExecute.
		return params[0];
	}

	@Override
	protected void onPostExecute(Bundle params) {
		progressDialog.dismiss();
		Intent intent = new Intent(context, ListOfDepartures.class);
		// Only each stop's train station goes into the intent, not the whole stop object.
		intent.putExtra("fromStation", ((PublicTransportStopDto) params.getSerializable("fromStation")).trainStationDto);
		intent.putExtra("toStation", ((PublicTransportStopDto) params.getSerializable("toStation")).trainStationDto);
		// If no time is stored under timeKey, null is put as the extra.
		intent.putExtra("departureDateTime", (NSBDate) params.getSerializable(timeKey));
		context.startActivity(intent);
	}
}
