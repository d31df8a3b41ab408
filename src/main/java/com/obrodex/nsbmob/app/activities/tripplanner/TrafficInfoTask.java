package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obrodex.nsbmob.app.activities.old.tripplanner.DeviationList;
import com.obrodex.nsbmob.app.tasks.AsyncTasks;

/**
 * Shows the traffic information of the trip's legs: the deviations list of the trip.
 */
public class TrafficInfoTask extends AsyncTasks.BackgroundTask {

	private final Context context;
	private final TripDetails details;

	public TrafficInfoTask(Context context, TripDetails details) {
		this.context = context;
		this.details = details;
	}

	@Override
	protected Object doInBackground(Bundle... params) {
		return params[0].getSerializable("trainJourneyList");
	}

	@Override
	protected void onPostExecute(Object trainJourneys) {
		details.progressDialog.dismiss();
		Intent intent = new Intent(context, DeviationList.class);
		intent.putExtra("ItineraryObject", details.itinerary);
		context.startActivity(intent);
	}
}
