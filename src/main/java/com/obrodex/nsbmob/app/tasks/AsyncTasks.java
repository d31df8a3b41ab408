package com.obrodex.nsbmob.app.tasks;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * The app's background tasks.
 */
public final class AsyncTasks {

    private AsyncTasks() {
    }

    /**
     * A task that works on the Bundle of parameters given to execute.
     */
    public abstract static class BackgroundTask extends AsyncTask<Bundle, Void, Object> {
    }
}
