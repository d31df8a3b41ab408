package com.obrodex.nsbmob.app.backend.tasks.nsb;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneBackend;

/**
 * Asks the backend for a single train ticket between the Bundle's "fromStation" and "toStation"
 * (PublicTransportStopDto of NSB stations) for the "selectedPassengers" from "departureTime". The
 * result is the OrderDetailsDto, or null when the backend failed or was not reached.
 */
public class FetchNsbOrderTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public FetchNsbOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        JsonObject body = new JsonObject();
        body.addProperty("from", ((PublicTransportStopDto) params[0].getSerializable("fromStation")).trainStationDto.number);
        body.addProperty("to", ((PublicTransportStopDto) params[0].getSerializable("toStation")).trainStationDto.number);
        SelectedPassengers passengers = (SelectedPassengers) params[0].getSerializable("selectedPassengers");
        if (passengers != null) {
            body.add("passengerCategories", ZoneBackend.GSON.toJsonTree(passengers.getPassengerCategoryIds()));
        }
        body.add("validFrom", ZoneBackend.GSON.toJsonTree(params[0].getSerializable("departureTime")));
        return ZoneBackend.fetch(context, RequestType.HTTP_POST, "/order/stations", body, OrderDetailsDto.class);
    }
}
