/*
 * Sends the typed password with the stored login token to the backend's password check and hands
 * the outcome to the given HttpResponse from OkHttp's background thread; the method returns at
 * once.
 */
package com.obrodex.nsbmob.app.user;

import android.content.Context;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;
import com.vy.api.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The logged-in customer's calls to the backend that answer through a NetworkCallback, off the main
 * thread.
 */
public class UserApi {

    /**
     * One client serves every call, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Checks the password with the backend; a successful response means it is the customer's. */
    public static void checkPassword(String password, final HttpResponse callback) {
        Context context = NSBApplication.getContext();
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        // With no stored token the header is sent as an empty string rather than left out.
        String token = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).getString(CustomerService.LOGIN_TOKEN_KEY, "");
        Request request = new Request.Builder().url(ApiUrlProvider.getBaseUrl(context) + "/customer/password/check")
                .header("logintoken", token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations reach the callback here.
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Every response, whatever its status code, goes to onSuccess, which has to
                    // judge the status itself.
                    callback.onSuccess(response);
                } catch (org.json.JSONException e) {
                    // The callback's JSONException is rethrown as IOException, the checked type
                    // onResponse may throw.
                    throw new IOException(e);
                }
            }
        });
    }
}
