/*
 * Fetches the customer's profile with a GET through ProfileCall, using the logintoken from the
 * first bundle, and parses the body into a CustomerDto.
 */
package com.obrodex.nsbmob.app.backend.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;

/**
 * Loads the profile of the "logintoken" parameter's customer in the background; null when the
 * backend gives none.
 */
public class CustomerInfoLoader extends AsyncTask<Bundle, Void, CustomerDto> {

    protected final Context context;

    public CustomerInfoLoader(Context context) {
        // Only the application context is kept, so the task holds no activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected CustomerDto doInBackground(Bundle... params) {
        Bundle result = ProfileCall.execute(context, "/customer/profile", RequestType.HTTP_GET, params[0].getString("logintoken"), null);
        // A null result, or one flagged hasServerError, yields null without parsing the body.
        return result == null || result.getBoolean("hasServerError") ? null : CustomerJsonParser.parseCustomer(result.getString("body"));
    }
}
