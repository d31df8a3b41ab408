package com.obrodex.nsbmob.app.push;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.network.BackendRequest;

/**
 * Registers this device's push token for a customer at the backend's push service, and tells
 * whether the device can get push messages at all.
 */
public final class PushRegistrar {

    private PushRegistrar() {
    }

    public static void register(final String pushToken, final int customerId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject registration = new JsonObject();
                registration.addProperty("token", pushToken);
                registration.addProperty("customerId", customerId);
                try {
                    BackendRequest request = new BackendRequest("/push/register", NSBApplication.getContext());
                    request.setBody(registration.toString());
                    request.execute(BackendRequest.HttpMethod.POST);
                } catch (Exception e) {
                    Log.e("PUSH", "Push registration failed", e);
                }
            }
        }).start();
    }

    /** True while the device holds a push token and the user lets the app notify. */
    public static boolean isPushEnabled() {
        Context context = NSBApplication.getContext();
        String token = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getString("3d2023c074194ccc828f3c65b1f97115", null);
        return token != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
