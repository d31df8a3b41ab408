package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.obrodex.nsbmob.app.R;

/**
 * Confirmed: refunds the refundable tickets, or cancels the order's tickets when nothing is to be
 * refunded.
 */
class ConfirmCancellationListener implements DialogInterface.OnClickListener {

    private final TicketRefundSupport activity;

    ConfirmCancellationListener(TicketRefundSupport activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.refundable) {
            activity.refundTickets(ProgressDialog.show(activity, "", activity.getString(R.string.progress_loading)));
        } else {
            activity.cancelTickets();
        }
    }
}
