package com.obrodex.nsbmob.app.activities.profile;

import android.view.View;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;

/**
 * Starts the login with the e-mail address and password typed in; an address that is not valid
 * is refused before anything is sent.
 */
class LoginClickListener implements View.OnClickListener {

    private final ProfileLogin login;

    LoginClickListener(ProfileLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        String username = login.usernameField.getText().toString().trim();
        if (ProfileLogin.isValidEmail(username)) {
            ProfileLogin.performLogin(login, username, login.passwordField.getText().toString());
        } else {
            Toast.makeText(login, R.string.error_email_is_invalid, Toast.LENGTH_LONG).show();
        }
    }
}
