package com.obrodex.nsbmob.app.tasks.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.TrainAvailabilityDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;
import java.util.List;

/**
 * Asks the backend whether the trains of the Bundle's "itinerary" (an ItineraryDto) are for sale,
 * one entry per train. The result is the list, or null when the backend failed or was not reached.
 */
public class FetchTrainAvailabilityTask extends AsyncTask<Bundle, Void, List<TrainAvailabilityDto>> {

    private final Context context;

    public FetchTrainAvailabilityTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<TrainAvailabilityDto> doInBackground(Bundle... params) {
        try {
            BackendRequest request = new BackendRequest("/order/trainavailability", context);
            request.setParameterVariable("tripId", ((ItineraryDto) params[0].getSerializable("itinerary")).getTripId());
            request.execute(RequestType.HTTP_GET);
            if (request.getStatusCode() == 200) {
                return new Gson().fromJson(request.getBody(), new TypeToken<List<TrainAvailabilityDto>>() { }.getType());
            }
        } catch (RequestException | IOException e) {
            // null below
        }
        return null;
    }
}
