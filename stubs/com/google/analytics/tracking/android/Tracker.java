/*
 * Stand-in for the Google Analytics v3 Tracker interface: the members the screens call.
 * Analytics can't be had; see EasyTracker.
 */
package com.google.analytics.tracking.android;

import java.util.Map;

public interface Tracker {

    void set(String key, String value);

    void send(Map<String, String> params);
}
