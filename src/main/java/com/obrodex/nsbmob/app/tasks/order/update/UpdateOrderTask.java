package com.obrodex.nsbmob.app.tasks.order.update;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.UpdateAccommodationRequestDto;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;

/**
 * Sends the session's accommodation changes for its selected order to the backend. The result is
 * the order as updated (its price with the accommodations), or null when the backend refused or
 * was not reached.
 */
public class UpdateOrderTask extends AsyncTask<OrderSession, Void, OrderDetailsDto> {

    private final Context context;

    public UpdateOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected OrderDetailsDto doInBackground(OrderSession... params) {
        Gson gson = new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();
        OrderSession session = params[0];
        try {
            BackendRequest request = new BackendRequest("/order/accommodation", context);
            request.setBody(gson.toJson(new UpdateAccommodationRequestDto(session.getSelectedOrder().getOrderGuid(),
                    session.getChangeAccommodationListDto())));
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                return gson.fromJson(request.getBody(), OrderDetailsDto.class);
            }
        } catch (RequestException | IOException e) {
            // null below
        }
        return null;
    }
}
