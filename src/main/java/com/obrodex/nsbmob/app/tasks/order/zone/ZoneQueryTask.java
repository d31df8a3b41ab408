package com.obrodex.nsbmob.app.tasks.order.zone;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.ConnectionException;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.ruter.zone.ZoneListWrapper;

import java.io.IOException;

/**
 * Asks the backend which zones a ticket already covers: those of the logged-in user's ticket for
 * the trip ("fromStation", "toStation", "viaStop", "passenger"), those between two stops, or those
 * of a topology ("topologyRef"), as the Bundle's "queryFilter" says. The result holds the HTTP
 * "status" and, with zones, the "zoneValidityList" (a ZoneListWrapper); null when the backend was
 * not reached.
 */
public class ZoneQueryTask extends AsyncTask<Bundle, Void, Bundle> {

    public enum QueryFilter {
        ValidZonesForUserTicket, ValidZonesForStops, ValidZonesForTopology
    }

    private final Context context;

    public ZoneQueryTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        Bundle query = params[0];
        JsonObject body = new JsonObject();
        body.addProperty("queryFilter", ((QueryFilter) query.getSerializable("queryFilter")).name());
        for (String key : new String[] {"fromStation", "toStation", "viaStop", "passenger"}) {
            if (query.getSerializable(key) != null) {
                body.add(key, ZoneBackend.GSON.toJsonTree(query.getSerializable(key)));
            }
        }
        body.addProperty("topologyRef", query.getString("topologyRef"));
        try {
            BackendRequest request = ZoneBackend.call(context, RequestType.HTTP_POST, "/order/zone/validzones", body);
            Bundle result = new Bundle();
            result.putInt("status", request.getStatusCode());
            if (request.getStatusCode() == 200) {
                result.putSerializable("zoneValidityList", ZoneBackend.GSON.fromJson(request.getBody(), ZoneListWrapper.class));
            }
            return result;
        } catch (IOException | ConnectionException | RuntimeException e) {
            return null;
        }
    }
}
