/*
 * Opens PersonalRightActivity with the customer that was passed when the listener was built, under
 * the "customerProfile" extra; nothing is reloaded on click.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Intent;
import android.view.View;

import com.obrodex.nsbmob.app.model.profile.CustomerDto;

/**
 * Opens the list of the customer's employee ticket rights.
 */
class PersonalRightsClickListener implements View.OnClickListener {

    private final ProfileAccount account;
    private final CustomerDto customer;

    PersonalRightsClickListener(ProfileAccount account, CustomerDto customer) {
        this.account = account;
        this.customer = customer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(account, PersonalRightActivity.class);
        // The key has to match what PersonalRightActivity reads.
        intent.putExtra("customerProfile", customer);
        account.startActivity(intent);
    }
}
