/*
 * Handles navigation inside the payment WebView. Every address change is first reported to the
 * listener, and page start and finish show and hide its progress indicator. When an address
 * reaches the return path, the client stops the WebView from loading it and gives the callback one
 * paid or not-paid answer instead.
 */
package com.obrodex.nsbmob.app.activities.old.order.payment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrodex.nsbmob.app.listeners.PaymentWebViewListener;

/**
 * Shows the payment terminal's pages and catches its return to the app (a "/payment/return"
 * address): the provider's responseCode OK means paid, anything else not paid.
 */
public class PaymentWebViewClient extends WebViewClient {

    private final PaymentCallback callback;
    private final PaymentWebViewListener listener;

    public PaymentWebViewClient(PaymentCallback callback, PaymentWebViewListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Reported before the return check, so the listener also sees the return address itself.
        listener.onUrlChanged(url);
        Uri uri = Uri.parse(url);
        if (uri.getPath() != null && uri.getPath().endsWith("/payment/return")) {
            // A missing responseCode counts as not paid. The match is case-sensitive, so "ok" also
            // counts as not paid.
            callback.onPaymentResult("OK".equals(uri.getQueryParameter("responseCode")));
            // Returning true stops the WebView from loading the return page.
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.hideProgress();
    }
}
