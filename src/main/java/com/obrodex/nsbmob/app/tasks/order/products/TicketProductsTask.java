/*
 * Builds a JSON POST body from the Bundle's two stops, its departure time and an optional
 * passenger category. It adds the login token as a "logintoken" header when one is given, then
 * decodes a 200 answer into TicketOrderResponseDto. ZoneBackend.GSON, with its NSBDate adapter,
 * both writes the body and reads the answer. Because the body is built before the try, a missing
 * or wrongly typed stop throws at that point instead of giving null.
 */
package com.obrodex.nsbmob.app.tasks.order.products;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.TicketOrderResponseDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneBackend;

import java.io.IOException;

/**
 * Asks the backend for the ticket products of a trip here and now: the Bundle's "fromStation" and
 * "toStation" (PublicTransportStopDto), "departureDateTime", the optional "passenger_category"
 * and "loginToken". The result is the answer, or null when the backend failed or was not reached.
 */
public class TicketProductsTask extends AsyncTask<Bundle, Void, TicketOrderResponseDto> {

    private final Context context;

    public TicketProductsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected TicketOrderResponseDto doInBackground(Bundle... params) {
        Bundle input = params[0];
        JsonObject body = new JsonObject();
        // Only the trainStationDto inside each PublicTransportStopDto is sent, not the whole stop.
        body.add("fromStation", ZoneBackend.GSON.toJsonTree(((PublicTransportStopDto) input.getSerializable("fromStation")).trainStationDto));
        body.add("toStation", ZoneBackend.GSON.toJsonTree(((PublicTransportStopDto) input.getSerializable("toStation")).trainStationDto));
        // A missing departureDateTime becomes JSON null, because toJsonTree(null) yields JsonNull.
        body.add("departureDateTime", ZoneBackend.GSON.toJsonTree(input.getSerializable("departureDateTime")));
        // A null category is allowed; when present it goes out under the name "passengerCategory",
        // unlike the Bundle key.
        PassengerCategoryDto category = (PassengerCategoryDto) input.getSerializable("passenger_category");
        if (category != null) {
            body.add("passengerCategory", ZoneBackend.GSON.toJsonTree(category));
        }
        try {
            BackendRequest request = new BackendRequest("/order/ticketproducts", context);
            // Without a token no header is set, so the request goes out anonymously.
            if (input.getString("loginToken") != null) {
                request.setParameterHeader("logintoken", input.getString("loginToken"));
            }
            request.setBody(body.toString());
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                return ZoneBackend.GSON.fromJson(request.getBody(), TicketOrderResponseDto.class);
            }
        } catch (RequestException | IOException e) {
            // null below
        }
        // A non-200 status and a caught request or IO failure both end here as null.
        return null;
    }
}
