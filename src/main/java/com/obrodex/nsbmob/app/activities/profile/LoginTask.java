/*
 * Adapts a login form to the backend login task by renaming its keys for the background work. The
 * resulting Bundle goes to ProfileLogin on the UI thread, after any progress dialog is closed.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.content.Context;
import android.os.Bundle;

/**
 * Logs in with the "n_user" and "n_password" of a login form and hands the result to
 * ProfileLogin.handleLoginResult.
 */
public class LoginTask extends com.obrodex.nsbmob.app.backend.tasks.LoginTask {

    private final ProfileLogin login;

    public LoginTask(Context context, ProfileLogin login) {
        super(context);
        this.login = login;
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        // Only params[0] is read, and only its two keys go on: "n_user" becomes "email" and
        // "n_password" becomes "password".
        Bundle credentials = new Bundle();
        credentials.putString("email", params[0].getString("n_user"));
        credentials.putString("password", params[0].getString("n_password"));
        return super.doInBackground(credentials);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The null check lets the task finish when no progress dialog was shown.
        if (login.progressDialog != null) {
            login.progressDialog.dismiss();
        }
        ProfileLogin.handleLoginResult(login, (Bundle) result);
    }
}
