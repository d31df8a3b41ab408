package com.obrodex.nsbmob.app.util;

import com.google.android.gms.analytics.HitBuilders;
import com.obrodex.nsbmob.app.NSBApplication;

import java.util.Map;

/**
 * Sends screen views and events to the application's analytics tracker.
 */
public class Analytics2 {

    public static void trackScreenView(String screenName) {
        NSBApplication application = (NSBApplication) NSBApplication.getContext();
        application.getTracker().setScreenName(screenName);
        application.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** A null label sends the event without one. */
    public static void trackEvent(String category, String action, String label) {
        Map<String, String> hit = new HitBuilders.EventBuilder(category, action).build();
        if (label != null) {
            hit.put("&el", label);
        }
        ((NSBApplication) NSBApplication.getContext()).getTracker().send(hit);
    }
}
