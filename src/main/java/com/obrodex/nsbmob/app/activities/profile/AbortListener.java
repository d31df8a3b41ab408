/*
 * Closes the error dialog first and then finishes the profile screen, which leaves the profile
 * instead of retrying the load.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.content.DialogInterface;

/**
 * Leaves the profile after a failed load.
 */
class AbortListener implements DialogInterface.OnClickListener {

    private final ProfileMain profile;

    AbortListener(ProfileMain profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        profile.finish();
    }
}
