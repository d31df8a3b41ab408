/*
 * Runs as a RoboSpice request that POSTs a StationPair built from two stations to
 * /environment/calculation. It parses the reply into EnvironmentalCalculatioResult only after an
 * HTTP 200. The cache key depends on the order of the stations.
 */
package com.obrodex.nsbmob.app.requests.environment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.miscellaneous.EnvironmentalCalculatioResult;
import com.obrodex.nsbmob.app.model.miscellaneous.StationPair;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.io.IOException;

/**
 * Loads the environmental calculation of the journey between two stations.
 */
public class StationPairRequest extends com.octo.android.robospice.request.SpiceRequest<EnvironmentalCalculatioResult> {

    private final Context context;
    private final StationPair stationPair;

    public StationPairRequest(Context context, StationDto fromStation, StationDto toStation) {
        super(EnvironmentalCalculatioResult.class);
        this.context = context.getApplicationContext();
        // The two stations are wrapped once here, and both createCacheKey and the request body use
        // this same pair.
        this.stationPair = new StationPair(fromStation, toStation);
    }

    /** One cache entry per ordered pair of stations. */
    public String createCacheKey() {
        // For stations numbered 7 and 12 the key is "environment-7-12", while the reverse journey
        // gives "environment-12-7", a separate entry.
        return "environment-" + stationPair.getFromStation().number + "-" + stationPair.getToStation().number;
    }

    @Override
    public EnvironmentalCalculatioResult loadDataFromNetwork() throws Exception {
        // This builder writes only the StationPair fields marked @Expose into the request body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        BackendRequest request = new BackendRequest("/environment/calculation", context);
        request.setBody(gson.toJson(stationPair));
        request.execute(RequestType.HTTP_POST);
        // Any status other than 200 raises an IOException, so the request fails and the body is
        // not parsed.
        if (request.getStatusCode() != 200) {
            throw new IOException("Environmental calculation: HTTP " + request.getStatusCode());
        }
        // The reply is read with a plain Gson, so the @Expose filter used for the request does not
        // apply to the result.
        return new Gson().fromJson(request.getBody(), EnvironmentalCalculatioResult.class);
    }
}
