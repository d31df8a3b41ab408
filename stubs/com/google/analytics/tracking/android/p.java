/*
 * Stand-in for Google Analytics v2/v3's activity tracker (EasyTracker, under its obfuscated name
 * p), which no registry serves: the screens report their start and stop to it. It only keeps the
 * activity that is being tracked; nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class p {

    private static p instance;
    private Activity current;

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** The activity started. */
    public void a(Activity activity) {
        current = activity;
    }

    /** The activity stopped. */
    public void a() {
        current = null;
    }
}
