/*
 * Sends the Bundle's email and password as a JSON body to the customer login endpoint, off the
 * main thread, and turns the outcome into a result Bundle. doInBackground makes one POST through
 * BackendRequest and then reads the status code. A 200 answer gives the token, and any other
 * status, or a RequestException or IOException, gives the error keys. Only the application context
 * is kept, so the task holds no Activity.
 */
package com.obrodex.nsbmob.app.backend.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;

/**
 * Logs a customer in with the "email" and "password" of the Bundle given. The result Bundle holds
 * the "logintoken" on success; otherwise "hasServerError", with the "serverErrorCode" when the
 * backend answered.
 */
public class LoginTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public LoginTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        Bundle result = new Bundle();
        JsonObject credentials = new JsonObject();
        // A missing email or password is added as a JSON null, not left out of the body.
        credentials.addProperty("email", params[0].getString("email"));
        credentials.addProperty("password", params[0].getString("password"));
        try {
            BackendRequest request = new BackendRequest("/customer/login", context);
            request.setBody(credentials.toString());
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                // Only a 200 answer's body is parsed; the string member "logintoken" is read from
                // its top-level object.
                result.putString("logintoken", JsonParser.parseString(request.getBody()).getAsJsonObject().get("logintoken").getAsString());
            } else {
                result.putBoolean("hasServerError", true);
                result.putInt("serverErrorCode", request.getStatusCode());
            }
        } catch (RequestException | IOException e) {
            // No status code is known here, so "serverErrorCode" stays absent, which tells a
            // failed request apart from a refusal.
            result.putBoolean("hasServerError", true);
        }
        return result;
    }
}
