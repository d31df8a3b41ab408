package com.obrodex.nsbmob.app.tasks.via;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativesResponse;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneBackend;

/**
 * Asks the backend by which zones a trip between the Bundle's "fromStation" and "toStation" (two
 * ExtendedLocationDto) can go. The result holds the answer as "viaStop" (a
 * ViaAlternativesResponse); null when the backend failed or was not reached.
 */
public class ViaAlternativesTask extends AsyncTask<Bundle, Void, Bundle> {

    private final Context context;

    public ViaAlternativesTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        JsonObject body = new JsonObject();
        body.add("fromStation", ZoneBackend.GSON.toJsonTree(params[0].getSerializable("fromStation")));
        body.add("toStation", ZoneBackend.GSON.toJsonTree(params[0].getSerializable("toStation")));
        ViaAlternativesResponse answer = ZoneBackend.fetch(context, RequestType.HTTP_POST, "/order/zone/via", body, ViaAlternativesResponse.class);
        if (answer == null) {
            return null;
        }
        Bundle result = new Bundle();
        result.putSerializable("viaStop", answer);
        return result;
    }
}
