package com.obrodex.nsbmob.app.activities.profile.account;

import android.view.View;

/**
 * Checks the edited user and asks for the password before it is sent.
 */
class UpdateUserClickListener implements View.OnClickListener {

    private final ProfileEditUser user;

    UpdateUserClickListener(ProfileEditUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        ProfileEditUser.confirmUpdate(user);
    }
}
