package com.obrodex.nsbmob.app.activities.old.order.payment;

/**
 * Told how a payment in the payment terminal's web page ended.
 */
public interface PaymentCallback {

    /** The terminal finished the payment: paid or refused. */
    void onPaymentResult(boolean success);

    /** The customer left the terminal; success when the payment had gone through. */
    void onPaymentDismissed(boolean success);
}
