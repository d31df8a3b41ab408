package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.Activity;
import android.view.View;

/**
 * The ticket control header's back button: closes the screen.
 */
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
