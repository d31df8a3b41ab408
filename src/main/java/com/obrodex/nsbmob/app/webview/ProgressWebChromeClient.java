package com.obrodex.nsbmob.app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a WebView's loading progress and page titles on to a PaymentWebViewListener: loading has
 * started while the progress is below 100 and has finished at 100.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final PaymentWebViewListener listener;

    public ProgressWebChromeClient(PaymentWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            listener.onLoadingStarted();
        } else {
            listener.onLoadingFinished();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.onTitleChanged(title);
    }
}
