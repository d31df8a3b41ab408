/*
 * Starts ChangePassword from the account screen with a plain intent; no customer data or other
 * extras go along.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Intent;
import android.view.View;

/**
 * Opens the password form.
 */
class ChangePasswordClickListener implements View.OnClickListener {

    private final ProfileAccount account;

    ChangePasswordClickListener(ProfileAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        account.startActivity(new Intent(account, ChangePassword.class));
    }
}
