/*
 * Returns a random UUID string for this installation, created on the first call and read back from
 * the preferences afterwards.
 */
package com.obrodex.nsbmob.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation's client id, made once and kept in the preferences.
 */
public class ClientIdProvider {

    /**
     * Synchronized so two first calls in the process cannot create and store two different ids.
     */
    public static synchronized String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString("clientId", clientId).apply();
        }
        return clientId;
    }
}
