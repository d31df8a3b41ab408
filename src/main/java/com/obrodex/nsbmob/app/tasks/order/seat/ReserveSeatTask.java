package com.obrodex.nsbmob.app.tasks.order.seat;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.seatselector.ReserveSeatRequest;
import com.obrodex.nsbmob.app.model.seatselector.ReservedSeatResponse;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;

/**
 * Reserves the seats of the request on its train journey. The result is the ReservedSeatResponse
 * with the seats reserved, or null when a seat is taken or the backend was not reached.
 */
public class ReserveSeatTask extends AsyncTask<ReserveSeatRequest, Void, Object> {

    private final Context context;

    public ReserveSeatTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(ReserveSeatRequest... params) {
        Gson gson = new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();
        try {
            BackendRequest request = new BackendRequest("/order/seats", context);
            request.setBody(gson.toJson(params[0]));
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                return gson.fromJson(request.getBody(), ReservedSeatResponse.class);
            }
        } catch (RequestException | IOException e) {
            // null below
        }
        return null;
    }
}
