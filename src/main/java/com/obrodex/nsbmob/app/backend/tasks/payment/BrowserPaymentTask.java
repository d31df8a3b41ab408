package com.obrodex.nsbmob.app.backend.tasks.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentResponseDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Asks the backend for the payment terminal's address for the "request" (a
 * BrowserPaymentRequestDto) of the customer of the "loginToken" in the Bundle given. The result
 * holds the "status" and, when it is OK, the "browserPaymentResponse". An unreachable backend is
 * worth a retry; a refusal is not.
 */
public class BrowserPaymentTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public BrowserPaymentTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        Bundle answer = ProfileCall.execute(context, "/payment/browser", RequestType.HTTP_POST,
                params[0].getString("loginToken"), CustomerService.GSON.toJson(params[0].getSerializable("request")));
        Bundle result = new Bundle();
        if (answer == null) {
            result.putSerializable("status", PaymentStatus.STATUS_ERROR_RETRY);
        } else if (answer.getBoolean("hasServerError")) {
            result.putSerializable("status", PaymentStatus.STATUS_ERROR);
        } else {
            result.putSerializable("status", PaymentStatus.STATUS_OK);
            result.putSerializable("browserPaymentResponse", CustomerService.GSON.fromJson(answer.getString("body"), BrowserPaymentResponseDto.class));
        }
        return result;
    }
}
