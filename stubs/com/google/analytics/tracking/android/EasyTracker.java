/*
 * Stand-in for the Google Analytics v3 EasyTracker (the screen tracker that other screens call
 * under the short name p). Analytics can't be had: it keeps the screen on show, the fields set and
 * the hits sent, and sends nothing anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker extends p implements Tracker {

    private static EasyTracker instance;

    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        a(activity);
    }

    public void activityStop() {
        a();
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
