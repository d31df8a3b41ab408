/*
 * Sends a traffic-information request for the trip's train journeys in the background, then opens
 * the deviation list for the itinerary. The journeys arrive in the first bundle under
 * trainJourneyList, and the trip id comes from TripDetails, whose progress dialog closes when the
 * task ends. A successful answer is turned into deviation containers and passed under
 * trafficInfoResponse; otherwise only the itinerary goes along.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obrodex.nsbmob.app.activities.old.tripplanner.DepartureLeg;
import com.obrodex.nsbmob.app.activities.old.tripplanner.DeviationList;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.deviation.DeviationContainer;
import com.obrodex.nsbmob.app.model.tripplanner.deviation.DeviationListContainer;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInfoForTrainJourneyDto;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationResponseDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.MessageDto;
import com.obrodex.nsbmob.app.requests.traffic.TrainJourneyTrafficRequest;
import com.obrodex.nsbmob.app.tasks.AsyncTasks;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the traffic information of the trip's train journeys and shows it as the deviations list of
 * the trip. Without an answer the list shows the deviations of the trip's legs.
 */
public class TrafficInfoTask extends AsyncTasks.BackgroundTask {

	private final Context context;
	private final TripDetails details;

	public TrafficInfoTask(Context context, TripDetails details) {
		this.context = context;
		this.details = details;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Bundle... params) {
		// The cast is unchecked, so the bundle must hold an ArrayList of TrainJourneyDto under
		// this key.
		ArrayList<TrainJourneyDto> trainJourneys = (ArrayList<TrainJourneyDto>) params[0].getSerializable("trainJourneyList");
		try {
			return new TrainJourneyTrafficRequest(trainJourneys, context, details.itinerary.getTripId()).loadDataFromNetwork();
		} catch (Exception e) {
			Log.w("RailApp", "could not load traffic info", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object trafficInfo) {
		// The dialog is dismissed before the next screen starts, whether or not data came back.
		details.progressDialog.dismiss();
		Intent intent = new Intent(context, DeviationList.class);
		intent.putExtra("ItineraryObject", details.itinerary);
		if (trafficInfo != null) {
			intent.putExtra("trafficInfoResponse", toDeviations((TrafficInformationResponseDto) trafficInfo));
		}
		context.startActivity(intent);
	}

	/**
	 * One container per train journey, headed by its leg of the trip (the journeys are in leg
	 * order), with the journey's realtime summary as its message.
	 */
	private DeviationListContainer toDeviations(TrafficInformationResponseDto trafficInfo) {
		DeviationListContainer deviations = new DeviationListContainer();
		List<TrafficInfoForTrainJourneyDto> journeys = trafficInfo.getTrafficInfoForTrainJourneys();
		// Journey i is paired with leg i of the itinerary, so the itinerary needs at least as many
		// legs as there are journeys. A null journey list gives an empty container list.
		for (int i = 0; journeys != null && i < journeys.size(); i++) {
			DeviationContainer container = new DeviationContainer();
			container.setLeg(new DepartureLeg(details.itinerary.getLegs().get(i)));
			// A journey without traffic information gets an empty summary. An empty summary adds
			// no message, so that container carries only its leg.
			String summary = journeys.get(i).getTrafficInformation() == null ? ""
					: AppUtils.getLocalizedText(journeys.get(i).getTrafficInformation().getRealtimeSummary());
			if (!summary.isEmpty()) {
				MessageDto message = new MessageDto();
				message.setText(summary);
				container.setMessageList(Collections.singletonList(message));
			}
			deviations.add(container);
		}
		return deviations;
	}
}
