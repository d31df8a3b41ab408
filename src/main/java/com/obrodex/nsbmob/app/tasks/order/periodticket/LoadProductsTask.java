/*
 * Builds a JSON object from up to four Bundle entries, posts it through ProfileCall with no login
 * token, and decodes the body as a list of AvailableProductDto. That list is then wrapped in an
 * AvailableProductWrapper. ProfileCall's result Bundle carries "hasServerError" and "body". Both a
 * null result and the error flag produce null.
 */
package com.obrodex.nsbmob.app.tasks.order.periodticket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.periodticket.AvailableProductDto;
import com.obrodex.nsbmob.app.model.order.periodticket.AvailableProductWrapper;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

import java.util.List;

/**
 * Asks the backend for the period tickets between the Bundle's "fromStation" and "toStation"
 * (PublicTransportStopDto), from its "departureDateTime", for its "passenger_category" if given.
 * The result is an AvailableProductWrapper, or null when the call failed.
 */
public class LoadProductsTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public LoadProductsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        JsonObject request = new JsonObject();
        // Each present entry keeps its Bundle key as the JSON member name, underscore included,
        // and absent entries are skipped. For example, without a passenger category the object has
        // three members.
        for (String key : new String[] {"fromStation", "toStation", "departureDateTime", "passenger_category"}) {
            if (params[0].getSerializable(key) != null) {
                // CustomerService.GSON turns each Serializable value into a JSON tree before it is
                // added.
                request.add(key, CustomerService.GSON.toJsonTree(params[0].getSerializable(key)));
            }
        }
        // null is passed as the login token, so this call carries no user identity.
        Bundle result = ProfileCall.execute(context, "/order/periodticket/products", RequestType.HTTP_POST, null, request.toString());
        // getBoolean returns false when "hasServerError" is absent, so only a result that
        // explicitly sets the flag counts as an error.
        if (result == null || result.getBoolean("hasServerError")) {
            return null;
        }
        // The TypeToken keeps the full List<AvailableProductDto> type, so Gson builds
        // AvailableProductDto elements instead of generic maps.
        List<AvailableProductDto> products = CustomerService.GSON.fromJson(result.getString("body"), new TypeToken<List<AvailableProductDto>>() { }.getType());
        return new AvailableProductWrapper(products);
    }
}
