package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on a message: the dialog closes, and the screen too when asked to.
 */
class MessageDialogOkListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final boolean finishActivity;

    MessageDialogOkListener(Activity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishActivity) {
            activity.finish();
        }
    }
}
