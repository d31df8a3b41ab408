/*
 * Forwards the click to the static ChangePassword.savePassword with the activity; the listener
 * holds no other state.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.view.View;

/**
 * Sends the password form.
 */
class SavePasswordClickListener implements View.OnClickListener {

    private final ChangePassword activity;

    SavePasswordClickListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChangePassword.savePassword(activity);
    }
}
