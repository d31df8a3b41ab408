package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.view.View;

/**
 * The ticket control header's QR button: the screen shows its ticket's QR code.
 */
class QrClickListener implements View.OnClickListener {

    private final TicketControllRoot activity;

    QrClickListener(TicketControllRoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showQrCode();
    }
}
