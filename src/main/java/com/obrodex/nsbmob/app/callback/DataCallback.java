package com.obrodex.nsbmob.app.callback;

import com.vy.api.TypedHttpResponse;

/**
 * The parsed-result callback, TypedHttpResponse, under the name the ticket client uses.
 */
public interface DataCallback<T> extends TypedHttpResponse<T> {
}
