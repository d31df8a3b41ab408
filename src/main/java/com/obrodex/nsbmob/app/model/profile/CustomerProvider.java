package com.obrodex.nsbmob.app.model.profile;

/**
 * Return the Customer instance. Note that getCustomer may throw InterruptedException.
 */
public interface CustomerProvider {
    /**
     * Callers must catch or pass on InterruptedException, even when the implementation returns at
     * once.
     */
    CustomerDto getCustomer() throws InterruptedException;
}
