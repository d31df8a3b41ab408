package com.obrodex.nsbmob.app.util;

import android.content.Context;

import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.R;

/**
 * The backend's base URL: the "backendBaseUrl" preference when it is set, else the
 * backend_base_url string resource.
 */
public class ApiUrlProvider {

    public static final String PREFERENCE_KEY = "backendBaseUrl";

    public static String getBaseUrl(Context context) {
        String url = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).getString(PREFERENCE_KEY, null);
        return url != null ? url : context.getString(R.string.backend_base_url);
    }

    /** The base URL for the application's context. */
    public static String getBaseUrl() {
        return getBaseUrl(NSBApplication.getContext());
    }
}
