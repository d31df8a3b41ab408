package com.obrodex.nsbmob.app.model.profile;

import b.d.b.g;

/**
 * Always returns the one CustomerDto given at construction, and never throws InterruptedException.
 */
public final class CustomerDtoProvider implements CustomerProvider { // NO_UCD
    private final CustomerDto customer;

    public CustomerDtoProvider(final CustomerDto customer) {
        g.k(customer, "customer");
        this.customer = customer;
    }

    @Override
    public CustomerDto getCustomer() {
        return customer;
    }
}
