package com.obrodex.nsbmob.app.tasks.order.zone;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.ConnectionException;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * One call to the backend's zone and order services, as the zone purchase tasks make it: the body
 * is sent as JSON and a 200 answer is read as the type given.
 */
public final class ZoneBackend {

    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();

    private ZoneBackend() {
    }

    /**
     * The request after it ran; its status and body tell the answer. Null query values are left out.
     */
    public static BackendRequest call(Context context, RequestType type, String path, Object body, String... query) throws IOException, ConnectionException {
        BackendRequest request = new BackendRequest(path, context);
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                request.setParameterVariable(query[i], query[i + 1]);
            }
        }
        request.setParameterHeader("logintoken", context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getString("11615ac427ae6a19d24e7380ef13dac5", null));
        if (body != null) {
            request.setBody(GSON.toJson(body));
        }
        request.execute(type);
        return request;
    }

    /** The 200 answer read as the type, or null for any other answer or when the backend was not reached. */
    public static <T> T fetch(Context context, RequestType type, String path, Object body, Type answerType, String... query) {
        try {
            BackendRequest request = call(context, type, path, body, query);
            return request.getStatusCode() == 200 ? GSON.<T>fromJson(request.getBody(), answerType) : null;
        } catch (IOException | ConnectionException | RuntimeException e) {
            return null;
        }
    }
}
