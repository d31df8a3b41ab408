package com.obrodex.nsbmob.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;

/**
 * Changes the password of the customer of the "logintoken" in the Bundle given, from "oldpassword"
 * to "newpassword". The result is 0 when it is changed, -1 when the backend refuses the old
 * password and 1 when the change could not be made.
 */
public class ChangePasswordTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public ChangePasswordTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        JsonObject passwords = new JsonObject();
        passwords.addProperty("oldPassword", params[0].getString("oldpassword"));
        passwords.addProperty("newPassword", params[0].getString("newpassword"));
        try {
            BackendRequest request = new BackendRequest("/customer/password", context);
            request.setParameterHeader("logintoken", params[0].getString("logintoken"));
            request.setBody(passwords.toString());
            request.execute(RequestType.HTTP_PUT);
            return request.getStatusCode() == 200 ? 0 : request.getStatusCode() == 401 ? -1 : 1;
        } catch (Exception e) {
            return 1;
        }
    }
}
