package com.obrodex.nsbmob.app.service.task.travelcard;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.AsyncTasks;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Orders the renewal of a travel card contract (the "order_id" in the Bundle given, the contract's
 * order guid) for the customer of the "loginToken", to be loaded onto the card. The result is a
 * Bundle holding the order as "order_details", or null when the backend refused it.
 */
public class RenewTravelCardOrderTask extends AsyncTasks.BackgroundTask {

    private final Context context;

    public RenewTravelCardOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        return order("/customer/travelcard/renew", params[0], new JsonObject());
    }

    /** Posts the contract's order guid with the fields given, and reads the order answered. */
    protected final Bundle order(String path, Bundle params, JsonObject request) {
        request.addProperty("orderGuid", params.getString("order_id"));
        Bundle answer = ProfileCall.execute(context, path, RequestType.HTTP_POST, params.getString("loginToken"), request.toString());
        if (answer == null || answer.getBoolean("hasServerError")) {
            return null;
        }
        Bundle result = new Bundle();
        result.putSerializable("order_details", CustomerService.GSON.fromJson(answer.getString("body"), OrderDetailsDto.class));
        return result;
    }
}
