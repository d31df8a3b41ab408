package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;

/**
 * Changes the password as the profile's task does (see tasks.profile.ChangePasswordTask) and tells
 * the user how it went. The screen closes once the backend has taken the new password.
 */
class ChangePasswordTask extends com.obrodex.nsbmob.app.tasks.profile.ChangePasswordTask {

    private final ChangePassword activity;
    private final ProgressDialog dialog;

    ChangePasswordTask(Context context, ChangePassword activity, ProgressDialog dialog) {
        super(context);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onPostExecute(Object result) {
        boolean changed = Integer.valueOf(0).equals(result);
        dialog.dismiss();
        Toast.makeText(activity, changed ? R.string.profile_account_password_changed : R.string.profile_account_password_not_changed, Toast.LENGTH_LONG).show();
        if (changed) {
            activity.finish();
        }
    }
}
