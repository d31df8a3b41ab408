package com.obrodex.nsbmob.app.tasks.ticket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.ticket.refund.CancelResponseDto;
import com.obrodex.nsbmob.app.model.ticket.refund.RefundRequestDto;

/**
 * Refunds the tickets of the "refundRequest" in the Bundle given, for the customer of its
 * "loginToken". The result is a CancelResponseDto that lists the tickets the backend took and
 * those it refused; a request the backend does not answer lists them all as refused.
 */
public class RefundTask extends AsyncTask<Bundle, Void, CancelResponseDto> {

    private final Context context;

    public RefundTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The backend path; the cancelling task asks for a plain cancellation instead. */
    protected String path() {
        return "/ticket/refund";
    }

    @Override
    protected CancelResponseDto doInBackground(Bundle... params) {
        RefundRequestDto refundRequest = (RefundRequestDto) params[0].getSerializable("refundRequest");
        CancelResponseDto result = new CancelResponseDto(refundRequest.getOrderId(), refundRequest.getTicketIds().size());
        JsonObject answer = null;
        try {
            BackendRequest request = new BackendRequest(path(), context);
            request.setParameterHeader("logintoken", params[0].getString("loginToken"));
            request.setBody(new Gson().toJson(refundRequest));
            request.execute(RequestType.HTTP_POST);
            if (request.getStatusCode() == 200) {
                answer = JsonParser.parseString(request.getBody()).getAsJsonObject();
            }
        } catch (Exception e) {
            answer = null;
        }
        for (Long ticketId : refundRequest.getTicketIds()) {
            boolean ok = false;
            if (answer != null) {
                for (JsonElement id : answer.getAsJsonArray("okCancelList")) {
                    ok |= id.getAsLong() == ticketId;
                }
            }
            if (ok) {
                result.addOkCancel(ticketId);
            } else {
                result.addErrorCancel(ticketId);
            }
        }
        return result;
    }
}
