/*
 * Starts a browser payment off the main thread. The Bundle's request object is serialized with a
 * plain Gson and posted to the payment endpoint, with the login token as a header when one is
 * given. The answer's status code picks the PaymentStatus: 200 gives OK with the parsed response,
 * any other status gives ERROR, and a RequestException or IOException gives ERROR_RETRY, since no
 * answer came back.
 */
package com.obrodex.nsbmob.app.backend.tasks.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentResponseDto;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;

/**
 * Opens a browser payment for the Bundle's "request" (a BrowserPaymentRequestDto), with its
 * "loginToken" when there is one. The result Bundle holds the "status" and, when OK, the
 * "browserPaymentResponse" with the payment terminal's address.
 */
public class BrowserPaymentTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public BrowserPaymentTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        Bundle result = new Bundle();
        try {
            BackendRequest request = new BackendRequest("/order/payment", context);
            // Without a token no "logintoken" header is set, and the request is posted without a
            // login.
            if (params[0].getString("loginToken") != null) {
                request.setParameterHeader("logintoken", params[0].getString("loginToken"));
            }
            request.setBody(new Gson().toJson(params[0].getSerializable("request")));
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                result.putSerializable("status", PaymentStatus.STATUS_OK);
                // The body is parsed only on 200; on every other path "browserPaymentResponse" is
                // absent, so readers must check "status" first.
                result.putSerializable("browserPaymentResponse", new Gson().fromJson(request.getBody(), BrowserPaymentResponseDto.class));
            } else {
                result.putSerializable("status", PaymentStatus.STATUS_ERROR);
            }
        } catch (RequestException | IOException e) {
            result.putSerializable("status", PaymentStatus.STATUS_ERROR_RETRY);
        }
        return result;
    }
}
