/*
 * Starts ProfileEditUser from the account screen's menu item with the same plain intent that
 * EditUserClickListener uses for its button.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Intent;
import android.view.MenuItem;

/**
 * The menu's way to the form for editing the user.
 */
class EditUserMenuListener implements MenuItem.OnMenuItemClickListener {

    private final ProfileAccount account;

    EditUserMenuListener(ProfileAccount account) {
        this.account = account;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        account.startActivity(new Intent(account, ProfileEditUser.class));
        // Returning true marks the click as handled, so the menu does not pass it on.
        return true;
    }
}
