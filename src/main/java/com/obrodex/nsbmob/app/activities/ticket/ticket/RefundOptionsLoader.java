/*
 * Reuses RefundOptionsTask's background loading and adds only the step back on the main thread.
 * That step closes the progress dialog the caller opened, then hands the loaded options to the
 * screen.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.ProgressDialog;
import android.content.Context;

import com.obrodex.nsbmob.app.model.ticket.refund.RefundOptionsResponseDto;
import com.obrodex.nsbmob.app.tasks.ticket.RefundOptionsTask;

/**
 * Loads the refund options for TicketRefundSupport and shows them there.
 */
class RefundOptionsLoader extends RefundOptionsTask {

    private final TicketRefundSupport activity;
    private final ProgressDialog progressDialog;

    RefundOptionsLoader(TicketRefundSupport activity, Context context, ProgressDialog progressDialog) {
        super(context);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        // The parent's result is cast to RefundOptionsResponseDto. A null result is handed on as
        // is.
        activity.showRefundOptions((RefundOptionsResponseDto) result);
    }
}
