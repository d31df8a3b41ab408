package com.obrodex.nsbmob.app.tasks.order.zone;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.zonepurchase.AvailableProductsContainer;

/**
 * Asks the backend for the period products between the zones of the Bundle's "request" (a
 * ZoneTripRequest). The result is an AvailableProductsContainer, or null when the backend failed
 * or was not reached.
 */
public class AvailableProductsTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public AvailableProductsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        return ZoneBackend.fetch(context, RequestType.HTTP_POST, "/order/zone/products", params[0].getSerializable("request"),
                AvailableProductsContainer.class);
    }
}
