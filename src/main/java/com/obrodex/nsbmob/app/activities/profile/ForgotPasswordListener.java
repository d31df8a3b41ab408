/*
 * Opens the forgotten-password page in whatever app handles web links, on the backend base URL
 * that ApiUrlProvider resolves for the login screen's context.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrodex.nsbmob.app.util.ApiUrlProvider;

/**
 * Opens the backend's page for a forgotten password.
 */
class ForgotPasswordListener implements View.OnClickListener {

    private final ProfileLogin login;

    ForgotPasswordListener(ProfileLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // The path is appended to the base as is, so the base URL decides which backend's page
        // opens.
        login.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrlProvider.getBaseUrl(login) + "/customer/forgotpassword")));
    }
}
