package com.obrodex.nsbmob.app.service.customer;

import android.content.Context;

import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.octo.android.robospice.SpiceManager;

/**
 * The logged-in customer, for the screens and start-up tasks that act for them.
 */
public class CustomerService {

    private final Context context;
    private final SpiceManager spiceManager;

    public CustomerService(Context context, SpiceManager spiceManager) {
        this.context = context;
        this.spiceManager = spiceManager;
    }

    /** The logged-in customer, known by the id stored at login; null when nobody is logged in. */
    public CustomerDto getCustomer() {
        final int customerId = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getInt("8322def7e9ec4236856b3a7f125cafe7", -1);
        if (customerId == -1) {
            return null;
        }
        CustomerDto customer = new CustomerDto();
        customer.setCustomerId(customerId);
        return customer;
    }
}
