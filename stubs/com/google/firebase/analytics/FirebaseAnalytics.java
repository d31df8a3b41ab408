/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (see com.google.firebase.FirebaseApp): one
 * instance per app that keeps the consent given for each consent type. Nothing leaves the device.
 */
package com.google.firebase.analytics;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public final class FirebaseAnalytics {

    public enum ConsentType {
        ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    private static FirebaseAnalytics instance;

    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Sets the given types' consent; the types not given keep theirs. */
    public synchronized void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
    }

    /** The consent last set for the type, or null when none has been set. */
    public synchronized ConsentStatus getConsent(ConsentType type) {
        return consent.get(type);
    }
}
