package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.content.DialogInterface;

/**
 * Not confirmed: the dialog closes and the tickets stay.
 */
class AbortCancellationListener implements DialogInterface.OnClickListener {

    AbortCancellationListener(TicketRefundSupport activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
