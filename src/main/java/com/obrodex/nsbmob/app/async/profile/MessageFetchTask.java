package com.obrodex.nsbmob.app.async.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.model.InboxMessageDto;
import com.obrodex.nsbmob.app.network.CustomerRequest;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;

import java.util.List;

/**
 * Fetches the inbox messages of the customer of the "logintoken" given; the result is the list of
 * messages, or null when they could not be fetched.
 */
public abstract class MessageFetchTask extends AsyncTask<Bundle, Void, List<InboxMessageDto>> {

    private final Context context;

    /**
     * The context may be an activity that is not created yet: it is only used once the task runs.
     */
    protected MessageFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected List<InboxMessageDto> doInBackground(Bundle... params) {
        try {
            CustomerRequest request = new CustomerRequest("/customer/inbox", context);
            request.addHeader("logintoken", params[0].getString("logintoken"));
            request.execute(CustomerRequest.HttpMethod.GET);
            if (request.getResponseCode() == 200) {
                return CustomerJsonParser.parse(request.getResponseBody(), new TypeToken<List<InboxMessageDto>>() { }.getType());
            }
        } catch (Exception e) {
            // no messages this time
        }
        return null;
    }
}
