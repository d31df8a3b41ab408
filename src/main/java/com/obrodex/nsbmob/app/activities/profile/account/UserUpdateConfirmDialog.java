/*
 * A password dialog for the edit-user form. It keeps the edited customer and hands it to
 * ProfileEditUser.updateProfile together with the form once the positive button is pressed.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Context;

import com.obrodex.nsbmob.app.model.profile.CustomerDto;

/**
 * Sends the edited user once the password is given.
 */
class UserUpdateConfirmDialog extends PasswordConfirmDialog {

    private final ProfileEditUser user;
    private final CustomerDto updatedCustomer;

    UserUpdateConfirmDialog(Context context, ProfileEditUser user, CustomerDto updatedCustomer) {
        super(context);
        this.user = user;
        this.updatedCustomer = updatedCustomer;
    }

    @Override
    void onConfirm() {
        // Cancelling never reaches this method, so the edited customer is dropped along with the
        // dialog.
        ProfileEditUser.updateProfile(user, updatedCustomer);
    }
}
