package com.obrodex.nsbmob.app.backend.tripplanner;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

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

/**
 * Searches departures from the Bundle's "fromStation" to its "toStation" after its
 * "departureDateTime"; a "PageRef" (a response's scroll-forward context) asks for the next page.
 * The result is the ItineraryResponseDto, or null when the search failed; a failure is published
 * first as a progress Bundle with "hasServerError", "errorResourceId" and, when the backend
 * answered, its status as "errorCode".
 */
public class ServerRequestTask extends AsyncTask<Bundle, Object, Object> {

    private final Context context;

    public ServerRequestTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        Bundle criteria = params[0];
        Bundle error = new Bundle();
        error.putBoolean("hasServerError", true);
        error.putInt("errorResourceId", R.string.tripplanner_error_search);
        try {
            BackendRequest request = new BackendRequest("/tripplanner/itineraries", context);
            request.setParameterVariable("fromStation", String.valueOf(((StationDto) criteria.getSerializable("fromStation")).number));
            request.setParameterVariable("toStation", String.valueOf(((StationDto) criteria.getSerializable("toStation")).number));
            request.setParameterVariable("departureTime", ((NSBDate) criteria.getSerializable("departureDateTime")).getBackendFormatedDateTime());
            if (criteria.getString("PageRef") != null) {
                request.setParameterVariable("PageRef", criteria.getString("PageRef"));
            }
            request.execute(RequestType.HTTP_GET);
            if (request.getStatusCode() == 200) {
                return new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create()
                        .fromJson(request.getBody(), ItineraryResponseDto.class);
            }
            error.putString("errorCode", String.valueOf(request.getStatusCode()));
        } catch (RequestException | IOException e) {
            // Published below without an error code.
        }
        publishProgress((Object[]) new Bundle[] {error});
        return null;
    }
}
