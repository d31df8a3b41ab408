package com.obrodex.nsbmob.app.backend;

/**
 * The HTTP methods a BackendRequest can be executed with.
 */
public enum RequestType {
    HTTP_GET("GET"), HTTP_POST("POST"), HTTP_PUT("PUT"), HTTP_DELETE("DELETE");

    final String method;

    RequestType(String method) {
        this.method = method;
    }
}
