package com.obrodex.nsbmob.app.push;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;
import com.obrodex.nsbmob.app.util.HeaderProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registers this device's push token for a customer on the backend's push service, and tells
 * whether the device can get push messages at all.
 */
public class PushRegistrar {

    private static final OkHttpClient client = new OkHttpClient();

    /** Sent in the background; the outcome is only logged. */
    public static void register(String token, int customerId) {
        JsonObject registration = new JsonObject();
        registration.addProperty("token", token);
        registration.addProperty("customerId", customerId);
        Request.Builder builder = new Request.Builder().url(ApiUrlProvider.getBaseUrl() + "/push/register");
        for (Map.Entry<String, String> header : HeaderProvider.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), registration.toString()));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("PUSH", "Push registration failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d("PUSH", "Push registration answered " + response.code());
                response.close();
            }
        });
    }

    /** True while the device holds a push token and the user lets the app notify. */
    public static boolean isPushEnabled() {
        Context context = NSBApplication.getContext();
        String token = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getString("3d2023c074194ccc828f3c65b1f97115", null);
        return token != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
