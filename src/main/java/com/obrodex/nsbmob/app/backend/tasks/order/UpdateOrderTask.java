package com.obrodex.nsbmob.app.backend.tasks.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Moves the start of the order "order_id" in the Bundle to its "order_valid_from" (an NSBDate).
 * The result is the updated OrderDetailsDto, or null when the backend refused or was not reached.
 */
public class UpdateOrderTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public UpdateOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        JsonObject request = new JsonObject();
        request.addProperty("orderGuid", params[0].getString("order_id"));
        request.add("validFrom", CustomerService.GSON.toJsonTree(params[0].getSerializable("order_valid_from")));
        Bundle result = ProfileCall.execute(context, "/order/validfrom", RequestType.HTTP_PUT, null, request.toString());
        return result == null || result.getBoolean("hasServerError") ? null
                : CustomerService.GSON.fromJson(result.getString("body"), OrderDetailsDto.class);
    }
}
