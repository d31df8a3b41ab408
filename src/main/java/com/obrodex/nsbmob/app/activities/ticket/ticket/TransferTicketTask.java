/*
 * Takes a Bundle holding "order_id", "replacement_ticket_id" and "logintoken", and in the
 * background posts the first two as JSON to /ticket/transfer through ProfileCall. It counts as
 * transferred when an answer came back without the hasServerError flag. Back on the main thread it
 * closes the progress dialog and sets RESULT_OK on success. It then shows a message whose OK
 * button closes the screen only when the transfer succeeded.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Transfers the ticket of "order_id" (its replacement ticket "replacement_ticket_id") to this
 * device for the customer of "logintoken", then tells the user how it went; on success the screen
 * closes with RESULT_OK.
 */
class TransferTicketTask extends AsyncTask<Bundle, Void, Boolean> {

    private final TicketTransferPage activity;
    private final Context context;
    private final ProgressDialog progressDialog;

    TransferTicketTask(TicketTransferPage activity, Context context, ProgressDialog progressDialog) {
        this.activity = activity;
        this.context = context.getApplicationContext();
        this.progressDialog = progressDialog;
    }

    @Override
    protected Boolean doInBackground(Bundle... params) {
        JsonObject body = new JsonObject();
        // Example body: {"orderId":123,"replacementTicketId":"R1"}. A missing order_id reads as 0,
        // because that is Bundle.getLong's default.
        body.addProperty("orderId", params[0].getLong("order_id"));
        body.addProperty("replacementTicketId", params[0].getString("replacement_ticket_id"));
        Bundle answer = ProfileCall.execute(context, "/ticket/transfer", RequestType.HTTP_POST, params[0].getString("logintoken"), body.toString());
        // A null answer counts as a failure, just as an answer flagged hasServerError does.
        return answer != null && !answer.getBoolean("hasServerError");
    }

    @Override
    protected void onPostExecute(Boolean transferred) {
        progressDialog.dismiss();
        if (transferred) {
            // Set before the dialog appears, so the result is already in place when OK finishes
            // the screen.
            activity.setResult(TicketTransferPage.RESULT_OK);
        }
        // On failure the OK button only closes the dialog, and the screen stays open.
        new AlertDialog.Builder(activity)
                .setMessage(transferred ? R.string.ticket_transfer_ok : R.string.ticket_transfer_error)
                .setPositiveButton(R.string.ok, new MessageDialogOkListener(activity, transferred))
                .create().show();
    }
}
