/*
 * Starts ProfileEditUser from the account screen's button with a plain intent and no extras;
 * EditUserMenuListener opens the same screen from the menu.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Intent;
import android.view.View;

/**
 * Opens the form for editing the user.
 */
class EditUserClickListener implements View.OnClickListener {

    private final ProfileAccount account;

    EditUserClickListener(ProfileAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        account.startActivity(new Intent(account, ProfileEditUser.class));
    }
}
