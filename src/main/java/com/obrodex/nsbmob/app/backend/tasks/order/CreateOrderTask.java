package com.obrodex.nsbmob.app.backend.tasks.order;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the backend for a period ticket order for each request given (topology, valid-from date and
 * product). The result is the orders of all requests, or null when the backend failed or was not
 * reached.
 */
public class CreateOrderTask extends AsyncTask<OrderFromTopologyRequest, Void, List<OrderDetailsDto>> {

    private final Context context;

    public CreateOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<OrderDetailsDto> doInBackground(OrderFromTopologyRequest... params) {
        Gson gson = new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();
        List<OrderDetailsDto> orders = new ArrayList<>();
        try {
            for (OrderFromTopologyRequest orderRequest : params) {
                BackendRequest request = new BackendRequest("/order/topology", context);
                request.setBody(gson.toJson(orderRequest));
                request.execute(RequestType.HTTP_POST);
                if (request.getStatusCode() != 200) {
                    return null;
                }
                List<OrderDetailsDto> answer = gson.fromJson(request.getBody(), new TypeToken<List<OrderDetailsDto>>() { }.getType());
                orders.addAll(answer);
            }
        } catch (RequestException | IOException e) {
            return null;
        }
        return orders;
    }
}
