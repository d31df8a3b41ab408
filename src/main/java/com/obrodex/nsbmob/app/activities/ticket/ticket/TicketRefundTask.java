/*
 * Runs RefundTask's request and then, on the main thread, closes the caller's progress dialog and
 * reports the outcome to TicketRefundSupport. TicketCancelTask reuses this whole flow and only
 * swaps the path and the success message.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.ProgressDialog;
import android.content.Context;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.ticket.refund.CancelResponseDto;
import com.obrodex.nsbmob.app.tasks.ticket.RefundTask;

/**
 * Refunds the tickets for TicketRefundSupport and tells how it went.
 */
class TicketRefundTask extends RefundTask {

    final TicketRefundSupport activity;
    private final ProgressDialog progressDialog;

    TicketRefundTask(TicketRefundSupport activity, Context context, ProgressDialog progressDialog) {
        super(context);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    /** The message shown when every ticket was taken. */
    protected int okMessage() {
        return R.string.ticket_refund_support_alert_refund_ok;
    }

    @Override
    protected void onPostExecute(CancelResponseDto result) {
        progressDialog.dismiss();
        // Succeeds only when every ticket asked for was taken. For example, 3 of 3 sets RESULT_OK
        // and shows okMessage(). 2 of 3 shows the error text and leaves the result unset.
        if (result.getTotalCanceledTicket() == result.getTotalTicketsToBeCanceled()) {
            activity.setResult(TicketRefundSupport.RESULT_OK);
            activity.showCancelOkDialog(activity.getString(okMessage()));
        } else {
            activity.showMessageDialog(0, R.string.ticket_refund_support_alert_error, false);
        }
    }
}
