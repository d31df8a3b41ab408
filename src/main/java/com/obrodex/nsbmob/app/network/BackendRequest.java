/*
 * Renames the base backend request's methods for the network callers. execute maps an HttpMethod
 * to a RequestType by name, so POST becomes RequestType.HTTP_POST.
 */
package com.obrodex.nsbmob.app.network;

import android.content.Context;

import com.obrodex.nsbmob.app.backend.RequestType;

import java.io.IOException;

/**
 * The backend request under the names the network callers use.
 */
public class BackendRequest extends com.obrodex.nsbmob.app.backend.BackendRequest implements HttpConstants {

    public BackendRequest(String path, Context context) throws RequestException {
        super(path, context);
    }

    public void addHeader(String name, String value) {
        setParameterHeader(name, value);
    }

    public void execute(HttpMethod method) throws IOException {
        // Enum valueOf throws IllegalArgumentException if RequestType has no constant named
        // "HTTP_" followed by the method's name.
        execute(RequestType.valueOf("HTTP_" + method.name()));
    }

    public int getResponseCode() {
        return getStatusCode();
    }

    public String getResponseBody() {
        return getBody();
    }
}
