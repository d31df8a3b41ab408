package com.obrodex.nsbmob.app.backend.tripplanner;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryResponseDto;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;
import java.util.Date;

/**
 * Searches the departures from "fromStation" to "toStation" after "departureDateTime" (the page
 * after "PageRef", when given). The result is the ItineraryResponseDto, or null after an error,
 * which is first published as a progress Bundle with "hasServerError", "errorResourceId" and, when
 * the backend answered, "errorCode".
 */
public class ServerRequestTask extends AsyncTask<Object, Object, Object> {

	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Date.class, new DateTypeAdapter())
			.registerTypeAdapter(NSBDate.class, new DateTypeAdapter())
			.create();

	private final Context context;

	public ServerRequestTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected Object doInBackground(Object... params) {
		Bundle criteria = (Bundle) params[0];
		Bundle error = new Bundle();
		error.putBoolean("hasServerError", true);
		error.putInt("errorResourceId", R.string.error_server_communication);
		try {
			BackendRequest request = new BackendRequest("/tripplanner/itineraries", context);
			request.setParameterVariable("fromStation", String.valueOf(((StationDto) criteria.getSerializable("fromStation")).number));
			request.setParameterVariable("toStation", String.valueOf(((StationDto) criteria.getSerializable("toStation")).number));
			NSBDate time = (NSBDate) criteria.getSerializable("departureDateTime");
			request.setParameterVariable("departureTime", GSON.toJson(time == null ? NSBDate.getInstance() : time, Date.class).replace("\"", ""));
			if (criteria.getString("PageRef") != null) {
				request.setParameterVariable("PageRef", criteria.getString("PageRef"));
			}
			request.execute(RequestType.HTTP_GET);
			if (request.getStatusCode() == 200) {
				return GSON.fromJson(request.getBody(), ItineraryResponseDto.class);
			}
			error.putString("errorCode", String.valueOf(request.getStatusCode()));
		} catch (RequestException | IOException e) {
			// published below as a server error without a code
		}
		publishProgress(new Bundle[] {error});
		return null;
	}
}
