package com.obrodex.nsbmob.app.webview;

/**
 * Told by the web clients of a WebView when a page starts and finishes loading and when its title
 * changes.
 */
public interface PaymentWebViewListener {

    void onLoadingStarted();

    void onLoadingFinished();

    void onTitleChanged(String title);
}
