package com.obrodex.nsbmob.app.tasks.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Confirms a paid order: the "request" (a ConfirmOrderRequest) for the customer of the
 * "loginToken" in the Bundle given. ProfileCall's result, with the confirmed "order_details" when
 * the backend took it.
 */
public class ConfirmOrderTask extends AsyncTask<Bundle, Void, Bundle> {

    private final Context context;

    public ConfirmOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        Bundle result = ProfileCall.execute(context, "/order/confirm", RequestType.HTTP_POST,
                params[0].getString("loginToken"), CustomerService.GSON.toJson(params[0].getSerializable("request")));
        if (result != null && !result.getBoolean("hasServerError")) {
            result.putSerializable("order_details", CustomerService.GSON.fromJson(result.getString("body"), OrderDetailsDto.class));
        }
        return result;
    }
}
