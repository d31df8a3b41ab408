/*
 * Posts the raw content read from a travel card as a JSON body and turns the answer into a result
 * Bundle. The status starts as ERROR and switches to OK only after the CardImageDto has been
 * stored. As a result, a caller that sees OK always finds "mediaContent" present. Any exception,
 * including a decoding failure, leaves the status at ERROR.
 */
package com.obrodex.nsbmob.app.tasks.media;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.nod.CardImageDto;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * Looks up what a travel card holds from the "mediaContent" read from it. The result is a Bundle
 * with the MediaStatus name as "status" and, when OK, the CardImageDto as "mediaContent".
 */
public class MediaContentTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public MediaContentTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        Bundle result = new Bundle();
        // ERROR is written first so that every non-200 path returns it without further code.
        result.putString("status", MediaStatus.ERROR.name());
        JsonObject body = new JsonObject();
        // Building a JsonObject lets Gson escape the card string. A missing key gives null, which
        // is sent as JSON null.
        body.addProperty("mediaContent", params[0].getString("mediaContent"));
        try {
            BackendRequest request = new BackendRequest("/nod/mediacontent", context);
            request.setBody(body.toString());
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                // The CardImageDto is stored before the status changes, and NSBDate fields are
                // read through DateTypeAdapter.
                result.putSerializable("mediaContent", new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter())
                        .create().fromJson(request.getBody(), CardImageDto.class));
                result.putString("status", MediaStatus.OK.name());
            }
        } catch (Exception e) {
            // Catching every Exception also covers runtime parse errors. In that case fromJson
            // threw before anything was stored, so only the status is set.
            result.putString("status", MediaStatus.ERROR.name());
        }
        // The task returns this Bundle as an Object, so callers cast it back.
        return result;
    }
}
