/*
 * Reads the two stops from the Bundle and queries /tripplanner/alternatives with their station
 * numbers and the "loginToken" header. A 200 body is parsed with Gson. Each failure path it
 * handles ends in null. onPostExecute closes the progress dialog and then passes the result to
 * handleAlternatives, even when that result is null.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.tripplanner.AlternativesDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;

/**
 * Loads the sales alternatives (trips, single and period tickets) between the two stops of the
 * Bundle given; null when they can't be had.
 */
public class LoadTripOptionsTask extends AsyncTask<Bundle, Void, AlternativesDto> {

	private final Context context;
	private final SelectDepartureTime activity;
	private final ProgressDialog progressDialog;

	public LoadTripOptionsTask(Context context, SelectDepartureTime activity, ProgressDialog progressDialog) {
		this.context = context.getApplicationContext();
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected AlternativesDto doInBackground(Bundle... params) {
		PublicTransportStopDto from = (PublicTransportStopDto) params[0].getSerializable("fromStation");
		PublicTransportStopDto to = (PublicTransportStopDto) params[0].getSerializable("toStation");
		// A stop without a train station has no station number to send, so no request is made and
		// the result is null.
		if (from.trainStationDto == null || to.trainStationDto == null) {
			return null;
		}
		try {
			BackendRequest request = new BackendRequest("/tripplanner/alternatives", context);
			request.setParameterVariable("fromStation", String.valueOf(from.trainStationDto.number));
			request.setParameterVariable("toStation", String.valueOf(to.trainStationDto.number));
			request.setParameterHeader("logintoken", params[0].getString("loginToken"));
			request.execute(RequestType.HTTP_GET);
			// Any status other than 200 gives null, the same as a request or I/O error.
			return request.getStatusCode() == 200 ? new Gson().fromJson(request.getBody(), AlternativesDto.class) : null;
		} catch (RequestException | IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(AlternativesDto alternatives) {
		// Closed whatever the result is, so a null result still removes the dialog.
		progressDialog.dismiss();
		activity.handleAlternatives(alternatives);
	}
}
