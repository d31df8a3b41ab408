package com.obrodex.nsbmob.app.tasks.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Asks the backend for the order by which the customer of the "loginToken" in the Bundle given
 * stores a payment card: a zero-sum order whose payment keeps the card. Null when there is none.
 */
public class OrderDetailsTask extends AsyncTask<Bundle, Void, OrderDetailsDto> {

    private final Context context;

    public OrderDetailsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected OrderDetailsDto doInBackground(Bundle... params) {
        Bundle result = ProfileCall.execute(context, "/customer/paymentagreements/order", RequestType.HTTP_POST,
                params[0].getString("loginToken"), "{}");
        return result == null || result.getBoolean("hasServerError") ? null
                : CustomerService.GSON.fromJson(result.getString("body"), OrderDetailsDto.class);
    }
}
