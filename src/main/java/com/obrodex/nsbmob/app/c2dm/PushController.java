package com.obrodex.nsbmob.app.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ties this device's push registration to the logged-in customer: a login marks it for
 * registration, a logout removes the mark.
 */
public class PushController {

    static final String REGISTERED_KEY = "nsb_c2dm_key_is_registered";

    public void register(Context context) {
        preferences(context).edit().putBoolean(REGISTERED_KEY, true).commit();
    }

    public static void unregister(Context context) {
        preferences(context).edit().remove(REGISTERED_KEY).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    }
}
