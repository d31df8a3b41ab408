package com.obrodex.nsbmob.app.tasks.order.periodticket;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

import java.util.List;

/**
 * Orders the period ticket product of an OrderFromTopologyRequest: the orders the backend made,
 * or null when the call failed.
 */
public class CreateOrderTask extends AsyncTask<OrderFromTopologyRequest, Void, List<OrderDetailsDto>> {

    private final Context context;

    public CreateOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<OrderDetailsDto> doInBackground(OrderFromTopologyRequest... params) {
        android.os.Bundle result = ProfileCall.execute(context, "/order/periodticket/order", RequestType.HTTP_POST, null,
                CustomerService.GSON.toJson(params[0]));
        return result == null || result.getBoolean("hasServerError") ? null
                : CustomerService.GSON.<List<OrderDetailsDto>>fromJson(result.getString("body"), new TypeToken<List<OrderDetailsDto>>() { }.getType());
    }
}
