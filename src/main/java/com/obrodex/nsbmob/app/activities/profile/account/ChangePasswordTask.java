package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.network.CustomerRequest;

/**
 * Changes the password of the customer of the "logintoken" given, from "oldpassword" to
 * "newpassword". The screen closes once the backend has taken the new password.
 */
class ChangePasswordTask extends AsyncTask<Bundle, Void, Boolean> {

    private final Context context;
    private final ChangePassword activity;
    private final ProgressDialog dialog;

    ChangePasswordTask(Context context, ChangePassword activity, ProgressDialog dialog) {
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(Bundle... params) {
        JsonObject passwords = new JsonObject();
        passwords.addProperty("oldPassword", params[0].getString("oldpassword"));
        passwords.addProperty("newPassword", params[0].getString("newpassword"));
        try {
            CustomerRequest request = new CustomerRequest("/customer/password", context);
            request.addHeader("logintoken", params[0].getString("logintoken"));
            request.setBody(passwords.toString());
            request.execute(CustomerRequest.HttpMethod.PUT);
            return request.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean changed) {
        dialog.dismiss();
        Toast.makeText(activity, changed ? R.string.profile_account_password_changed : R.string.profile_account_password_not_changed, Toast.LENGTH_LONG).show();
        if (changed) {
            activity.finish();
        }
    }
}
