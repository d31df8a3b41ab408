/*
 * Runs one GET on a background thread and folds every outcome into one of the three enum values,
 * so the caller only has to switch on the result. The customer number is read from the Bundle as
 * an int and sent as its decimal text. A 200 answer is read for its boolean flag, while any other
 * status or a request or IO failure ends as ERROR.
 */
package com.obrodex.nsbmob.app.tasks.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;

/**
 * Asks the backend whether the customer number in the Bundle's "passenger_customer_id" holds a
 * customer card discount.
 */
public class CustomerIdLookupTask extends AsyncTask<Bundle, Void, CustomerIdLookupTask.CustomerIdLookupResult> {

    public enum CustomerIdLookupResult { HAS_DISCOUNT, NO_DISCOUNT, ERROR }

    private final Context context;

    public CustomerIdLookupTask(Context context) {
        // Keeping the application context means the task holds no reference to the caller's
        // Activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected CustomerIdLookupResult doInBackground(Bundle... params) {
        try {
            BackendRequest request = new BackendRequest("/customer/discountcard", context);
            // getInt returns 0 when the key is absent, so a missing customer number is sent as "0"
            // instead of failing here.
            request.setParameterVariable("customerId", String.valueOf(params[0].getInt("passenger_customer_id")));
            request.execute(RequestType.HTTP_GET);
            if (request.getStatusCode() == 200) {
                // The body must be a JSON object whose "hasDiscount" is a boolean: true maps to
                // HAS_DISCOUNT and false to NO_DISCOUNT.
                return JsonParser.parseString(request.getBody()).getAsJsonObject().get("hasDiscount").getAsBoolean()
                        ? CustomerIdLookupResult.HAS_DISCOUNT : CustomerIdLookupResult.NO_DISCOUNT;
            }
        } catch (RequestException | IOException e) {
            // ERROR below
        }
        // Non-200 statuses such as 404 and caught failures both arrive here, so ERROR does not
        // tell them apart.
        return CustomerIdLookupResult.ERROR;
    }
}
