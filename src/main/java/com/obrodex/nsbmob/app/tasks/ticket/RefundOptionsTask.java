package com.obrodex.nsbmob.app.tasks.ticket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.ticket.refund.RefundOptionsResponseDto;

/**
 * Asks the backend which tickets of the "refundRequest" in the Bundle given can be refunded, for
 * the customer of its "loginToken". The result is the RefundOptionsResponseDto, or null when the
 * backend gives none.
 */
public class RefundOptionsTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public RefundOptionsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        try {
            BackendRequest request = new BackendRequest("/ticket/refund/options", context);
            request.setParameterHeader("logintoken", params[0].getString("loginToken"));
            request.setBody(new Gson().toJson(params[0].getSerializable("refundRequest")));
            request.execute(RequestType.HTTP_POST);
            return request.getStatusCode() == 200
                    ? new Gson().fromJson(request.getBody(), RefundOptionsResponseDto.class) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
