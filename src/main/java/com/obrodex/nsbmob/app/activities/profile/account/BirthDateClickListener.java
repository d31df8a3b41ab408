/*
 * Uses Activity.showDialog(int), so id 0 has to match the id that ProfileNewUser builds in its
 * dialog callbacks.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.view.View;

/**
 * Opens the birth date picker (dialog 0 of ProfileNewUser).
 */
class BirthDateClickListener implements View.OnClickListener {

    private final ProfileNewUser activity;

    BirthDateClickListener(ProfileNewUser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog(0);
    }
}
