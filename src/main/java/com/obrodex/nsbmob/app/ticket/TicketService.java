/*
 * Sends ticket-related HTTP POSTs asynchronously through one shared OkHttpClient, so results
 * arrive on OkHttp's threads rather than the caller's. getValidationData posts the tokens with a
 * fixed fetch reason and HeaderProvider's headers, then hands the raw Response to a
 * NetworkCallback. logTicketEvent posts a ticket event with installation-id headers read from
 * shared preferences, and only logs the outcome.
 */
package com.obrodex.nsbmob.app.ticket;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.callback.NetworkCallback;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;
import com.obrodex.nsbmob.app.util.AppLog;
import com.obrodex.nsbmob.app.util.HeaderProvider;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketService {

    /**
     * One static client serves every request, so all calls share its connection pool and
     * dispatcher.
     */
    static OkHttpClient client = new OkHttpClient();

    /**
     * Get validation data for tickets to validate.
     */
    public static void getValidationData(final List<String> validationTokens, final NetworkCallback callback) {
        final String baseUrl = ApiUrlProvider.getBaseUrl();
        final TicketClient.FetchValidationDataDto dto = new TicketClient.FetchValidationDataDto();
        dto.setTokens(validationTokens);
        // Every request from this method carries this same fetch reason.
        dto.setFetchReason("bakgrunnsoppdatering - silent-push");

        final Map<String, String> headers = HeaderProvider.getHeaders();

        // The base URL and path are joined with a slash: a base of B yields B/validationdata.
        final Request.Builder builder = new Request.Builder()
                .url(String.format("%s/%s", baseUrl, "validationdata"));

        for (Map.Entry<String, String> header : headers.entrySet()) {
            // addHeader keeps any earlier value under the same name rather than replacing it.
            builder.addHeader(header.getKey(), header.getValue());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dto, TicketClient.FetchValidationDataDto.class).toString());
        Request request = builder
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A JSONException from the callback is logged and passed to the caller's onFailure
                // as an IOException.
                try {
                    // The response is handed over unclosed, so the callback must consume or close
                    // it, as TicketClient does by reading the body. An IOException from the
                    // callback is not caught here and leaves onResponse.
                    callback.onSuccess(response);
                } catch (JSONException e) {
                    Log.d("PUSH", String.format("Could not fetch validation data via push: %s", e));
                    Log.d("PUSH", String.format("Response code: %s", Integer.toString(response.code())));
                    callback.onFailure(new IOException(e));
                }
            }
        });
    }


    public static void logTicketEvent(String ticketId, int customerId, String event) {
        String baseUrl = ApiUrlProvider.getBaseUrl();
        String endpoint = "users/{customerId}/event";
        // Example: a customerId of 42 gives the path users/42/event.
        String url = endpoint.replace("{customerId}", String.valueOf(customerId));

        Request.Builder builder = new Request.Builder()
                .url(String.format("%s/%s", baseUrl, url));

        builder = addTerminalInstallationIdHeaders(builder);

        try {
            // Builds {"ticketId": ..., "event": ...}; each key is new, so accumulate acts as a
            // plain put.
            JSONObject jsonObject = new JSONObject()
                    .accumulate("ticketId", ticketId)
                    .accumulate("event", event);

            Request request = builder
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLog.log("Failed to log ticket event." + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    AppLog.log("Logged ticket event");
                    // Closed to release the connection, since the body is never read.
                    response.close();
                }
            });
        } catch (JSONException e) {
            // If the body cannot be built, the event is only logged and nothing is sent.
            AppLog.log("Failed to log ticket event");
            e.printStackTrace();
        }
    }

    private static Request.Builder addTerminalInstallationIdHeaders(Request.Builder builder) {
        SharedPreferences prefs =
                NSBApplication.getContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        // A missing preference gives a null token, which OkHttp's header method rejects with an
        // exception. That call happens before the try block in logTicketEvent, so the exception
        // reaches the caller.
        String token = prefs.getString("f31fac922157ad32ecfd5ad7e1eb6867", null);
        // header replaces any existing value, and the same token is sent under both names.
        return builder.header("X-terminal-installation-id", token)
                .header("terminalinstallationid", token);
    }
}
