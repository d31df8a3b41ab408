/*
 * Stand-in for the Google Analytics v2/v3 screen tracker (EasyTracker, here under the short name
 * p that the screens call). Analytics can't be had: it only keeps which activity is on screen.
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

    /** An activity starts: it becomes the screen tracked. */
    public void a(Activity activity) {
        current = activity;
    }

    /** The tracked activity stops. */
    public void a() {
        current = null;
    }
}
