/*
 * Stand-in for the Google Analytics v3 EasyTracker, the screen tracker. Analytics can't be had: it
 * keeps the activity on show, the fields set and the hits sent, and sends nothing anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker implements Tracker {

    private static EasyTracker instance;

    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    private Activity current;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /** An activity starts: it becomes the screen tracked. */
    public void activityStart(Activity activity) {
        current = activity;
    }

    /** The tracked activity stops. */
    public void activityStop() {
        current = null;
    }

    @Override
    public void set(String key, String value) {
        fields.put(key, value);
    }

    @Override
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        hits.add(hit);
    }
}
