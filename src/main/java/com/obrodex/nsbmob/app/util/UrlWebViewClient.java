package com.obrodex.nsbmob.app.util;

import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrodex.nsbmob.app.webview.PaymentWebViewListener;

/**
 * Follows links inside the WebView, tells the listener when a page starts and finishes loading,
 * and sends the handler a message when the page itself can't be loaded.
 */
public class UrlWebViewClient extends WebViewClient {

    private final Handler handler;
    private final PaymentWebViewListener listener;

    public UrlWebViewClient(Handler handler, PaymentWebViewListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        listener.onLoadingStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onLoadingFinished();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            listener.onLoadingFinished();
            handler.sendEmptyMessage(0);
        }
    }
}
