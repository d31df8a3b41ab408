package com.obrodex.nsbmob.app.tasks.order.zone;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;

import java.util.List;

/**
 * Asks the backend for the orders of the Bundle's "request" (a ZoneOrderRequest: zones, passengers,
 * valid-from) of the ticket kind in "queryFilter" (a FilterType). The result is the list of
 * orders, or null when the backend failed or was not reached.
 */
public class FetchZoneOrderTask extends AsyncTask<Bundle, Void, List<OrderDetailsDto>> {

    private final Context context;

    public FetchZoneOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<OrderDetailsDto> doInBackground(Bundle... params) {
        FilterType filter = (FilterType) params[0].getSerializable("queryFilter");
        return ZoneBackend.fetch(context, RequestType.HTTP_POST, "/order/zone", params[0].getSerializable("request"),
                new TypeToken<List<OrderDetailsDto>>() { }.getType(), "filter", filter == null ? null : filter.name());
    }
}
