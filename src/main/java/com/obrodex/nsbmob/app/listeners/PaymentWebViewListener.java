package com.obrodex.nsbmob.app.listeners;

/**
 * Told by the payment page's web client when the page's address changes and while a page loads.
 */
public interface PaymentWebViewListener {

    void onUrlChanged(String newUrl);

    void showProgress();

    void hideProgress();
}
