/*
 * Lists the HTTP verbs that BackendRequest.execute accepts and maps by name to RequestType.
 */
package com.obrodex.nsbmob.app.network;

public interface HttpConstants {

    enum HttpMethod {
        GET, POST, PUT
    }
}
