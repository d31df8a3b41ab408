package com.obrodex.nsbmob.app.network;

import android.content.Context;

import com.obrodex.nsbmob.app.util.ClientIdProvider;

/**
 * A backend request on a customer's behalf: it carries the installation's client id.
 */
public class CustomerRequest extends BackendRequest {

    public CustomerRequest(String path, Context context) throws RequestException {
        super(path, context);
        addHeader("clientid", ClientIdProvider.getClientId(context));
    }
}
