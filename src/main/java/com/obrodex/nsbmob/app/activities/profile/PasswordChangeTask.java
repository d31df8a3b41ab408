package com.obrodex.nsbmob.app.activities.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.tasks.profile.PasswordConfirmTask;

/**
 * Has the backend confirm the password given to remember it: once confirmed, the choice is
 * stored; otherwise the toggle turns back off.
 */
class PasswordChangeTask extends PasswordConfirmTask {

    private final ProfileMain profile;
    private final ProgressDialog progress;

    PasswordChangeTask(Context context, ProfileMain profile, ProgressDialog progress) {
        super(context);
        this.profile = profile;
        this.progress = progress;
    }

    @Override
    protected void onPostExecute(Boolean confirmed) {
        progress.dismiss();
        if (confirmed) {
            profile.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("1219eca2afc2b4ed181f76f20124c300", true).apply();
        } else {
            profile.rememberPasswordToggle.setChecked(false);
            Toast.makeText(profile, R.string.error_failed_password_confirmation, Toast.LENGTH_LONG).show();
        }
    }
}
