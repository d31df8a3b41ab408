/*
 * Closes the error dialog, puts the profile back into its loading state and loads the customer
 * again with the same userHash as before.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.content.DialogInterface;

/**
 * Loads the customer again after a failed load.
 */
class RetryListener implements DialogInterface.OnClickListener {

    private final ProfileMain profile;

    RetryListener(ProfileMain profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The loading state comes first so the screen shows the retry before the new result
        // arrives.
        profile.showLoadingState();
        profile.loadCustomerInfo(profile.userHash);
    }
}
