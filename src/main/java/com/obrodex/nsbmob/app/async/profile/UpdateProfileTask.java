package com.obrodex.nsbmob.app.async.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.network.CustomerRequest;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;

/**
 * Saves the "customerProfile" of a bundle for the customer of its "logintoken", confirmed with the
 * customer's "password". The result is the backend's result code: 0 saved, 1 to 6 a field that
 * was refused (as when a customer is created), 401 a wrong password or no login, -500 when the
 * backend could not be reached.
 */
public abstract class UpdateProfileTask extends AsyncTask<Bundle, Void, Integer> {

    private final Context context;

    protected UpdateProfileTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(Bundle... params) {
        try {
            JsonObject profile = JsonParser.parseString(CustomerJsonParser.toJson(params[0].getSerializable("customerProfile"))).getAsJsonObject();
            profile.addProperty("password", params[0].getString("password"));
            CustomerRequest request = new CustomerRequest("/customer/profile", context);
            request.addHeader("logintoken", params[0].getString("logintoken"));
            request.setBody(profile.toString());
            request.execute(CustomerRequest.HttpMethod.PUT);
            if (request.getResponseCode() == 401) {
                return 401;
            }
            return JsonParser.parseString(request.getResponseBody()).getAsJsonObject().get("resultCode").getAsInt();
        } catch (Exception e) {
            return -500;
        }
    }
}
