package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.view.View;

/**
 * The transfer screen's button: transfers the order's ticket with the login token read when the
 * screen opened.
 */
class TransferButtonClickListener implements View.OnClickListener {

    private final TicketTransferPage activity;
    private final String loginToken;

    TransferButtonClickListener(TicketTransferPage activity, String loginToken) {
        this.activity = activity;
        this.loginToken = loginToken;
    }

    @Override
    public void onClick(View view) {
        activity.transferTicket(loginToken);
    }
}
