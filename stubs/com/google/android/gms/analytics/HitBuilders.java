/*
 * Stand-in for Google Analytics' hit builders (see GoogleAnalytics): each builds the parameter map
 * of one hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder returns a new map of parameter keys with the hit type under &t, and EventBuilder
 * adds &el only once a label is set.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final String category;
        private final String action;
        private String label;

        public EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
            if (label != null) {
                hit.put("&el", label);
            }
            return hit;
        }

        public EventBuilder setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
