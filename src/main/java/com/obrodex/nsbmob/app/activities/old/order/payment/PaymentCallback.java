package com.obrodex.nsbmob.app.activities.old.order.payment;

/**
 * Told the payment provider's answer when its terminal returns to the app.
 */
public interface PaymentCallback {

    /** success: the provider says the payment is made. */
    void onPaymentResult(boolean success);

    void onPaymentDismissed(boolean success);
}
