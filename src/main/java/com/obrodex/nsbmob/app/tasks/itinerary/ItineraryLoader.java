/*
 * Builds one GET for a trip id with an optional departure time and runs it without switching
 * threads, so it blocks wherever loadItinerary is called. A 200 answer is decoded with Gson into
 * ItineraryResponseDto.
 */
package com.obrodex.nsbmob.app.tasks.itinerary;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryResponseDto;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;

/**
 * Loads one trip's itinerary from the backend by its trip id, on the calling thread. The result
 * is null when the backend failed or was not reached.
 */
public class ItineraryLoader {

    private final Context context;

    public ItineraryLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public ItineraryResponseDto loadItinerary(String tripId, NSBDate departureTime) {
        try {
            BackendRequest request = new BackendRequest("/tripplanner/itinerary", context);
            request.setParameterVariable("tripId", tripId);
            // With no departure time the parameter is left out entirely rather than sent empty.
            if (departureTime != null) {
                // The date goes out as the text produced by getBackendFormatedDateTime.
                request.setParameterVariable("departureTime", departureTime.getBackendFormatedDateTime());
            }
            request.execute(RequestType.HTTP_GET);
            if (request.getStatusCode() == 200) {
                // A Gson is built on each call with DateTypeAdapter registered, so every NSBDate
                // in the itinerary is read through that adapter.
                return new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create()
                        .fromJson(request.getBody(), ItineraryResponseDto.class);
            }
        } catch (RequestException | IOException e) {
            // null below
        }
        // A non-200 status and a caught request or IO failure both return null, so the caller
        // cannot tell which one happened.
        return null;
    }
}
