package com.obrodex.nsbmob.app.push;

import android.util.Log;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.network.BackendRequest;

/**
 * Registers this device's push token for a customer at the backend's push service.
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
}
