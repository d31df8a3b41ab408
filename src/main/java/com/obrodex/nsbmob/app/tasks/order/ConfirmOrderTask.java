package com.obrodex.nsbmob.app.tasks.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.ReceiptDto;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;

/**
 * Confirms a paid order with the Bundle's "request" (a ConfirmOrderRequest) and "loginToken". On
 * success the result Bundle holds the "order_receipt" and the confirmed "order_details"; when the
 * backend refuses (an unpaid order) it holds "hasServerError"; null when the backend was not
 * reached.
 */
public class ConfirmOrderTask extends AsyncTask<Bundle, Void, Bundle> {

    private final Context context;

    public ConfirmOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        Bundle result = new Bundle();
        try {
            BackendRequest request = new BackendRequest("/order/confirm", context);
            if (params[0].getString("loginToken") != null) {
                request.setParameterHeader("logintoken", params[0].getString("loginToken"));
            }
            request.setBody(new Gson().toJson(params[0].getSerializable("request")));
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                result.putSerializable("order_receipt", new Gson().fromJson(request.getBody(), ReceiptDto.class));
                result.putSerializable("order_details", new Gson().fromJson(request.getBody(), OrderDetailsDto.class));
            } else {
                result.putBoolean("hasServerError", true);
            }
        } catch (RequestException | IOException e) {
            return null;
        }
        return result;
    }
}
