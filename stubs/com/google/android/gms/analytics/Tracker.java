/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics): keeps the screen name and the hits
 * sent, so a caller can read what was tracked. The short names are the app's obfuscated calls.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    /** setScreenName */
    public void cs(String screenName) {
        set("&cd", screenName);
    }

    public void setScreenName(String screenName) {
        cs(screenName);
    }

    /** enableAdvertisingIdCollection */
    public void bN(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        sentHits.add(sent);
    }

    /** send */
    public void f(Map<String, String> hit) {
        send(hit);
    }
}
