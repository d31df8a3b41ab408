package com.obrodex.nsbmob.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.RequestType;

/**
 * Checks the "password" of the customer of the "loginToken" in the Bundle given with the backend:
 * true when it is theirs.
 */
public class PasswordConfirmTask extends AsyncTask<Bundle, Void, Boolean> {

    private final Context context;

    public PasswordConfirmTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Bundle... params) {
        JsonObject password = new JsonObject();
        password.addProperty("password", params[0].getString("password"));
        Bundle result = ProfileCall.execute(context, "/customer/password/check", RequestType.HTTP_POST,
                params[0].getString("loginToken"), password.toString());
        return result != null && !result.getBoolean("hasServerError");
    }
}
