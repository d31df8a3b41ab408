package com.obrodex.nsbmob.app.backend.tasks.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneBackend;

/**
 * Moves the start of the Bundle's order ("order_id", its guid) to "order_valid_from" (an NSBDate).
 * The result is the updated OrderDetailsDto, or null when the backend failed or was not reached.
 */
public class UpdateOrderTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public UpdateOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        JsonObject body = new JsonObject();
        body.addProperty("orderGuid", params[0].getString("order_id"));
        body.add("validFrom", ZoneBackend.GSON.toJsonTree(params[0].getSerializable("order_valid_from")));
        return ZoneBackend.fetch(context, RequestType.HTTP_PUT, "/order/validfrom", body, OrderDetailsDto.class);
    }
}
