package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrodex.nsbmob.app.util.ApiUrlProvider;

/**
 * Opens the backend's page for a new password and tells the account screen, which ends the login.
 */
class ResetPasswordClickListener implements View.OnClickListener {

    private final ProfileAccount account;

    ResetPasswordClickListener(ProfileAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        account.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrlProvider.getBaseUrl(account) + "/customer/forgotpassword")));
        account.onResultReceived(null, null);
    }
}
