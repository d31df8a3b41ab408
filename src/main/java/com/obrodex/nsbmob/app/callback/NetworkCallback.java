package com.obrodex.nsbmob.app.callback;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Response;

/**
 * The outcome of one HTTP call: the response when the server answered, the error when it could not
 * be reached.
 */
public interface NetworkCallback {

    void onFailure(IOException e);

    void onSuccess(Response response) throws JSONException, IOException;
}
