/*
 * Delegates getCustomer to the wrapped CustomerService. That service builds the customer from the
 * id stored at login, with no network call, and returns null when nobody is logged in.
 */
package com.obrodex.nsbmob.app.service.customer;

import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerProvider;

/**
 * A {@link CustomerService} as the {@link CustomerProvider} that start-up tasks take.
 */
public class CustomerServiceAdapter implements CustomerProvider {

    private final CustomerService customerService;

    public CustomerServiceAdapter(CustomerService customerService) {
        this.customerService = customerService;
    }

    @Override
    public CustomerDto getCustomer() {
        return customerService.getCustomer();
    }
}
