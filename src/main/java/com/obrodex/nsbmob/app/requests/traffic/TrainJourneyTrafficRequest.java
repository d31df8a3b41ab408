/*
 * Runs as a RoboSpice request that POSTs a list of train journeys as {"trainJourneys": [...]} to
 * /trafficinfo/trainjourneys. It parses the reply only after an HTTP 200. One Gson with an NSBDate
 * adapter handles both directions.
 */
package com.obrodex.nsbmob.app.requests.traffic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationResponseDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the traffic info of a ticket's train journeys.
 */
public class TrainJourneyTrafficRequest extends com.octo.android.robospice.request.SpiceRequest<TrafficInformationResponseDto> {

    private final ArrayList<TrainJourneyDto> journeys;
    private final Context context;
    /**
     * serviceNumber is used only to label the error message when the status is not 200.
     */
    private final String serviceNumber;

    public TrainJourneyTrafficRequest(ArrayList<TrainJourneyDto> journeys, Context context, String serviceNumber) {
        super(TrafficInformationResponseDto.class);
        // The list is kept by reference, so journeys added or removed before the request runs are
        // included in the body.
        this.journeys = journeys;
        this.context = context.getApplicationContext();
        this.serviceNumber = serviceNumber;
    }

    @Override
    public TrafficInformationResponseDto loadDataFromNetwork() throws Exception {
        // The same Gson, with DateTypeAdapter registered, writes the NSBDate times in the request
        // and reads them from the reply, so both sides use the same date format.
        Gson gson = new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();
        JsonObject body = new JsonObject();
        body.add("trainJourneys", gson.toJsonTree(journeys));
        BackendRequest request = new BackendRequest("/trafficinfo/trainjourneys", context);
        request.setBody(body.toString());
        request.execute(RequestType.HTTP_POST);
        if (request.getStatusCode() != 200) {
            // Any status other than 200 raises an IOException naming the service number, and the
            // body is then left unparsed.
            throw new IOException("Traffic info for " + serviceNumber + ": HTTP " + request.getStatusCode());
        }
        return gson.fromJson(request.getBody(), TrafficInformationResponseDto.class);
    }
}
