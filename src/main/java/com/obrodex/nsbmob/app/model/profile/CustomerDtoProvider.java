/*
 * Hands out one fixed CustomerDto through CustomerProvider. The constructor rejects null through
 * Kotlin's parameter check, and getCustomer returns that instance without waiting.
 */
package com.obrodex.nsbmob.app.model.profile;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerDtoProvider implements CustomerProvider { // NO_UCD
    private final CustomerDto customer;

    public CustomerDtoProvider(final CustomerDto customer) {
        Intrinsics.checkNotNullParameter(customer, "customer");
        this.customer = customer;
    }

    @Override
    public CustomerDto getCustomer() {
        return customer;
    }
}
