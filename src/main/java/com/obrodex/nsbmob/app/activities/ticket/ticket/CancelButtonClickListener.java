package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.view.View;

/**
 * The refund screen's button: asks the user to confirm first.
 */
class CancelButtonClickListener implements View.OnClickListener {

    private final TicketRefundSupport activity;

    CancelButtonClickListener(TicketRefundSupport activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCancelConfirmation();
    }
}
