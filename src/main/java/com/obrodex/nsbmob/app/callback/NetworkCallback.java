package com.obrodex.nsbmob.app.callback;

import com.vy.api.HttpResponse;

/**
 * The raw-response callback, HttpResponse, under the name the ticket client uses.
 */
public interface NetworkCallback extends HttpResponse {
}
