package com.obrodex.nsbmob.app.activities.old.order.payment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrodex.nsbmob.app.listeners.PaymentWebViewListener;

/**
 * The payment terminal's web view client. The listener follows the pages; when the terminal sends
 * the customer back with a responseCode, the callback is told the outcome: OK is paid, Cancel is
 * dismissed, any other code is refused.
 */
public class PaymentWebViewClient extends WebViewClient {

    private final PaymentCallback callback;
    private final PaymentWebViewListener listener;

    public PaymentWebViewClient(PaymentCallback callback, PaymentWebViewListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.showProgress();
        listener.onUrlChanged(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.hideProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String responseCode = Uri.parse(url).getQueryParameter("responseCode");
        if (responseCode == null) {
            return false;
        }
        if (responseCode.equals("Cancel")) {
            callback.onPaymentDismissed(false);
        } else {
            callback.onPaymentResult(responseCode.equals("OK"));
        }
        return true;
    }
}
