package com.obrodex.nsbmob.app.backend.tasks.payment;

/**
 * How starting a payment went: OK, failed but worth a retry (no answer), or refused.
 */
public enum PaymentStatus {
    STATUS_OK, STATUS_ERROR_RETRY, STATUS_ERROR
}
