/*
 * Shows a web page in a WebView, with the URL and an optional title resource taken from intent
 * extras and JavaScript and the app cache enabled. The UrlWebViewClient receives the message
 * handler and this activity as its listener. A message to the handler shows a retry toast and
 * closes the screen, and the listener callbacks toggle the indeterminate progress spinner and
 * replace the action bar title. The back key steps back through the WebView history before it
 * leaves the activity.
 */
package com.obrodex.nsbmob.app.activities.old.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.util.UrlWebViewClient;
import com.obrodex.nsbmob.app.webview.PaymentWebViewListener;
import com.obrodex.nsbmob.app.webview.ProgressWebChromeClient;

/**
 * Activity to view a HTML web page with the ability to follow link references.
 *
 */
public class UrlViewer extends NsbRootActivity implements PaymentWebViewListener {

    private WebView webView;

    /**
     * Any message, whatever it contains, shows the retry toast and finishes the activity.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(UrlViewer.this, R.string.error_try_again, Toast.LENGTH_LONG).show();
            UrlViewer.this.finish();
            super.handleMessage(msg);
        }
    };

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView. It enables the spinner that onLoadingStarted and onLoadingFinished
        // switch on and off.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_web_view);

        String url = null;
        // The extras are read without a null check, so this screen expects to be started with
        // extras that contain at least url.
        Bundle extras = getIntent().getExtras();
        // A missing title resource yields -1 and an empty title. The app_version resource is a
        // special case: instead of its text, the installed package's versionName is shown, or
        // "Unknown" if the package lookup fails.
        int resourceBaseTitleTextId = extras.getInt("titleResourceParamters", -1);
        if (resourceBaseTitleTextId != -1) {
            if (resourceBaseTitleTextId == R.string.app_version) {
                String version;
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    version = "Unknown";
                    ThrowableExtension.printStackTrace(e);
                }
                setTitle(version);
            }
            else {
                setActionBarTitle(getString(resourceBaseTitleTextId));
            }
        }
        else {
            setActionBarTitle("");
        }

        webView = (WebView)findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setAppCacheEnabled(true);

        webView.setBackgroundColor(getResources().getColor(R.color.white));

        url = extras.getString("url");

        webView.getSettings().setJavaScriptEnabled(true);
        // The client gets the handler, whose messages end this screen, and this activity, which
        // receives the progress and title callbacks below.
        webView.setWebViewClient(new UrlWebViewClient(messageHandler, this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        webView.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the page history; only when there is no history does the key
        // reach the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    // PaymentWebViewListener
    //**********************************************************************************************

    @Override
    public void onLoadingStarted() {
        setProgressBarIndeterminateVisibility(true);
    }


    @Override
    public void onLoadingFinished() {
        setProgressBarIndeterminateVisibility(false);
    }


    @Override
    public void onTitleChanged(String title) {
        // A title reported by the page overwrites the title set in onCreate.
        setActionBarTitle(title);
    }
}
