/*
 * Forwards the click to ProfileNewUser.submitForm without looking at the clicked view, so the
 * form's logic stays in the activity.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.view.View;

/**
 * Sends the new user form.
 */
class CreateAccountClickListener implements View.OnClickListener {

    private final ProfileNewUser activity;

    CreateAccountClickListener(ProfileNewUser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitForm();
    }
}
