package com.obrodex.nsbmob.app.backend;

import com.obrodex.nsbmob.app.network.RequestException;

/**
 * Thrown when no request can be built for the backend, e.g. when the base URL setting is not a URL.
 */
public class ConnectionException extends RequestException {

    public ConnectionException(String message) {
        super(message);
    }
}
