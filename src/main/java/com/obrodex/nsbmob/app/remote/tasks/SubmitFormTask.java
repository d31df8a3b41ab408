package com.obrodex.nsbmob.app.remote.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;

/**
 * Sends the feedback form of the Bundle given ("email", "subject", "content"; a logged-in user's
 * "logintoken" goes as a header instead of the e-mail) to the backend. The result is a Boolean,
 * true when the backend took it; on failure the user is asked to try again.
 */
public class SubmitFormTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public SubmitFormTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        JsonObject form = new JsonObject();
        for (String key : new String[] {"email", "subject", "content"}) {
            form.addProperty(key, params[0].getString(key));
        }
        try {
            BackendRequest request = new BackendRequest("/customer/feedback", context);
            request.setParameterHeader("logintoken", params[0].getString("logintoken"));
            request.setBody(form.toString());
            request.execute(RequestType.HTTP_POST);
            return request.getStatusCode() == 200;
        } catch (RequestException | IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object success) {
        if (!Boolean.TRUE.equals(success)) {
            Toast.makeText(context, R.string.error_try_again, Toast.LENGTH_LONG).show();
        }
    }
}
