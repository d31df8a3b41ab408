package com.obrodex.nsbmob.app.tasks.order.giftcard;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.giftcard.GiftCertificate;
import com.obrodex.nsbmob.app.service.customer.CustomerService;

/**
 * Has the backend check the gift certificate code "giftCertificateValueCode" of the Bundle given.
 * The result Bundle holds the "status": OK with the "giftCertificate", GONE when the backend knows
 * no usable certificate by that code, ERROR for any other answer; null when the backend was not
 * reached.
 */
public class GiftCardValidationTask extends AsyncTask<Bundle, Void, Object> {

    public enum Status {
        OK, GONE, ERROR
    }

    private final Context context;

    public GiftCardValidationTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        Bundle result = new Bundle();
        try {
            JsonObject request = new JsonObject();
            request.addProperty("valueCode", params[0].getString("giftCertificateValueCode"));
            BackendRequest backendRequest = new BackendRequest("/order/giftcertificate", context);
            backendRequest.setBody(request.toString());
            backendRequest.execute(RequestType.HTTP_POST);
            if (backendRequest.getStatusCode() == 200) {
                result.putSerializable("status", Status.OK);
                result.putSerializable("giftCertificate", CustomerService.GSON.fromJson(backendRequest.getBody(), GiftCertificate.class));
            } else {
                result.putSerializable("status", backendRequest.getStatusCode() == 410 ? Status.GONE : Status.ERROR);
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }
}
