package com.obrodex.nsbmob.app.activities.profile;

import android.content.Intent;
import android.view.View;

/**
 * Opens the customer service screen.
 */
class CustomerServiceListener implements View.OnClickListener {

    /** Named, not linked, so that this screen builds while the customer service screen does not yet. */
    static final String CUSTOMER_SERVICE = "com.obrodex.nsbmob.app.activities.old.customerservice.CustomerService";

    private final ProfileLogin login;

    CustomerServiceListener(ProfileLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.startActivity(new Intent().setClassName(login, CUSTOMER_SERVICE));
    }
}
