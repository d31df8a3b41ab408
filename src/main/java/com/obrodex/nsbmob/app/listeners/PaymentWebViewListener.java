package com.obrodex.nsbmob.app.listeners;

/**
 * Told by the payment web view's client what the payment page does.
 */
public interface PaymentWebViewListener {

    void onUrlChanged(String newUrl);

    void showProgress();

    void hideProgress();
}
