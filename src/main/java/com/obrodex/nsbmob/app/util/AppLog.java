package com.obrodex.nsbmob.app.util;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class AppLog {

    public static void log(String message) {
        Log.d("NSB", message);
    }

    public static void warn(String message) {
        Log.w("NSB", message);
    }
}
