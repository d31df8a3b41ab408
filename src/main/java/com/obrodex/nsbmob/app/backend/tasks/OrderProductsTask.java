package com.obrodex.nsbmob.app.backend.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;
import java.util.List;

/**
 * Asks the backend for the ticket products (one order each) of the departure and passengers in
 * the Bundle's "itinerary" (a PostOrdersFromTrainJourneysDto). The result is the list of orders,
 * or null when the backend failed or was not reached.
 */
public class OrderProductsTask extends AsyncTask<Bundle, Void, List<OrderDetailsDto>> {

    private final Context context;

    public OrderProductsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<OrderDetailsDto> doInBackground(Bundle... params) {
        Gson gson = new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();
        try {
            BackendRequest request = new BackendRequest("/order/products", context);
            request.setBody(gson.toJson(params[0].getSerializable("itinerary")));
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                return gson.fromJson(request.getBody(), new TypeToken<List<OrderDetailsDto>>() { }.getType());
            }
        } catch (RequestException | IOException e) {
            // null below
        }
        return null;
    }
}
