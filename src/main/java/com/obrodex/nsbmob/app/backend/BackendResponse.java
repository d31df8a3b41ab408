package com.obrodex.nsbmob.app.backend;

import org.apache.http.Header;

/**
 * What a backend call answered: status, body and headers.
 */
public interface BackendResponse {

    int getStatusCode();

    String getBody();

    Header[] getHeaders();
}
