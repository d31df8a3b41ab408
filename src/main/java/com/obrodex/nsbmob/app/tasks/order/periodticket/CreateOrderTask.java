package com.obrodex.nsbmob.app.tasks.order.periodticket;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneBackend;

import java.util.Arrays;
import java.util.List;

/**
 * Orders the period products given (each a topology, a valid-from date and a product reference).
 * The result is one order per product, or null when the backend failed or was not reached.
 */
public class CreateOrderTask extends AsyncTask<OrderFromTopologyRequest, Void, List<OrderDetailsDto>> {

    private final Context context;

    public CreateOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<OrderDetailsDto> doInBackground(OrderFromTopologyRequest... params) {
        return ZoneBackend.fetch(context, RequestType.HTTP_POST, "/order/topology", Arrays.asList(params),
                new TypeToken<List<OrderDetailsDto>>() { }.getType());
    }
}
