package com.obrodex.nsbmob.app.network;

import com.vy.api.HttpResponse;

/**
 * The raw-response callback, HttpResponse, under the name the password checks use.
 */
public interface NetworkCallback extends HttpResponse {
}
