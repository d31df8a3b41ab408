package com.obrodex.nsbmob.app.backend.tasks.payment;

/**
 * How asking for a payment went: OK, failed in a way worth retrying, or failed for good.
 */
public enum PaymentStatus {
    STATUS_OK, STATUS_ERROR_RETRY, STATUS_ERROR
}
