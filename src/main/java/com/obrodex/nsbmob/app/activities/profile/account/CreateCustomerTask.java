/*
 * Posts the first CustomerDto as JSON to /customer in the background and reads the integer
 * "resultCode" from the JSON reply. On the UI thread it shows ProfileNewUser's message for that
 * code and closes the progress dialog only for a non-zero code.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.network.BackendRequest;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;

import java.io.IOException;

/**
 * Creates a customer at the backend. The result is the backend's result code: 0 when the customer
 * was created, 1 to 6 for a field that was refused, -500 when the backend could not be reached.
 */
class CreateCustomerTask extends AsyncTask<CustomerDto, Void, Integer> {

    private final Context context;
    private final ProfileNewUser activity;

    CreateCustomerTask(Context context, ProfileNewUser activity) {
        // The request is built with the application context rather than the activity.
        this.context = context.getApplicationContext();
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(CustomerDto... customers) {
        try {
            BackendRequest request = new BackendRequest("/customer", context);
            request.setBody(CustomerJsonParser.toJson(customers[0]));
            request.execute(BackendRequest.HttpMethod.POST);
            return JsonParser.parseString(request.getResponseBody()).getAsJsonObject().get("resultCode").getAsInt();
        } catch (RequestException | IOException | RuntimeException e) {
            return -500;
        }
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        // On 0 this task leaves the dialog open.
        if (resultCode != 0 && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // The text for every code, 0 included, comes from getErrorMessage.
        Toast.makeText(activity, activity.getErrorMessage(resultCode), Toast.LENGTH_LONG).show();
    }
}
