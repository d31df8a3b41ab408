/*
 * Starts ProfileNewUser from the login screen with a plain intent that carries no extras or flags;
 * the listener keeps only the login screen.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.content.Intent;
import android.view.View;

import com.obrodex.nsbmob.app.activities.profile.account.ProfileNewUser;

/**
 * Opens the form for a new user.
 */
class NewUserListener implements View.OnClickListener {

    private final ProfileLogin login;

    NewUserListener(ProfileLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.startActivity(new Intent(login, ProfileNewUser.class));
    }
}
