package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Context;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.async.profile.UpdateProfileTask;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;

/**
 * Saves the edited user; the form closes once it is saved, and shows what was refused otherwise.
 */
class EditUserUpdateTask extends UpdateProfileTask {

    private final ProfileEditUser user;

    /** The customer goes with the task's bundle; the constructor keeps the form's call as written. */
    EditUserUpdateTask(Context context, ProfileEditUser user, CustomerDto customerProfile) {
        super(context);
        this.user = user;
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        String message = ProfileEditUser.getErrorMessage(user, resultCode);
        if (resultCode == 0) {
            Toast.makeText(user, R.string.profile_account_user_updated, Toast.LENGTH_LONG).show();
            ProfileEditUser.finishAfterUpdate(user);
        } else {
            user.progressDialog.dismiss();
            Toast.makeText(user, message, Toast.LENGTH_LONG).show();
        }
    }
}
