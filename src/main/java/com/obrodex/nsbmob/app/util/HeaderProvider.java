package com.obrodex.nsbmob.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrodex.nsbmob.app.NSBApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers that every backend call shares: this installation's client id and, while a customer
 * is logged in, the login token.
 */
public class HeaderProvider {

    public static Map<String, String> getHeaders() {
        Context context = NSBApplication.getContext();
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("clientid", ClientIdProvider.getClientId(context));
        SharedPreferences prefs = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        String loginToken = prefs.getString("11615ac427ae6a19d24e7380ef13dac5", null);
        if (loginToken != null) {
            headers.put("logintoken", loginToken);
        }
        return headers;
    }
}
