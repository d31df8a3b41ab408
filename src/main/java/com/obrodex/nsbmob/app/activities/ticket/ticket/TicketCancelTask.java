package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.ProgressDialog;
import android.content.Context;

import com.obrodex.nsbmob.app.R;

/**
 * Cancels the tickets for TicketRefundSupport without a refund and tells how it went.
 */
class TicketCancelTask extends TicketRefundTask {

    TicketCancelTask(TicketRefundSupport activity, Context context, ProgressDialog progressDialog) {
        super(activity, context, progressDialog);
    }

    @Override
    protected String path() {
        return "/ticket/cancel";
    }

    @Override
    protected int okMessage() {
        return R.string.ticket_refund_support_alert_cancel_ok;
    }
}
