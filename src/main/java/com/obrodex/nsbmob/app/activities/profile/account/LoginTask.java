package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Logs a newly created user in with the "n_user" and "n_password" given, and keeps the login of
 * ProfileNewUser: stored on success, removed otherwise.
 */
class LoginTask extends com.obrodex.nsbmob.app.activities.profile.LoginTask {

    private final ProfileNewUser activity;
    private final ProgressDialog progress;

    LoginTask(Context context, ProfileNewUser activity, ProgressDialog progress) {
        super(context, null);
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    protected void onPostExecute(Object result) {
        progress.dismiss();
        String loginToken = ((Bundle) result).getString("logintoken");
        if (loginToken != null) {
            activity.saveUserHash(loginToken);
            activity.finish();
        } else {
            activity.removeUserHash();
        }
    }
}
