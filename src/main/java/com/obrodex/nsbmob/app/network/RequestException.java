package com.obrodex.nsbmob.app.network;

/**
 * Thrown when a backend request cannot be built.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
