package com.obrodex.nsbmob.app.callback;

import java.io.IOException;

/**
 * The outcome of a background call that yields data: the data on success, the error otherwise.
 */
public interface DataCallback<T> {

    void onResult(T result);

    void onFailure(IOException e);
}
