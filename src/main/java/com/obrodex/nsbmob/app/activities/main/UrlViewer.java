/*
 * Shows a URL passed in the intent in a WebView with zoom and JavaScript enabled.
 * LoadingWebViewClient gets the handler and this activity as its ProgressIndicator, and
 * showLoading and hideLoading toggle the title-bar spinner. Back walks the page history before the
 * screen is left.
 */
package com.obrodex.nsbmob.app.activities.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.util.LoadingWebViewClient;
import com.obrodex.nsbmob.app.util.ProgressIndicator;

public class UrlViewer extends NsbRootActivity implements ProgressIndicator {

	Handler handler = new UrlViewerHandler(this);
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_web_view);

		Bundle extras = getIntent().getExtras();

		// -1 means no title extra and gives an empty title; the app_version resource is
		// special-cased to show the installed versionName, falling back to Unknown.
		int titleResourceId = extras.getInt("titleResourceParamters",-1);
		if (titleResourceId != -1) {
			if (titleResourceId == R.string.app_version) {
				String versionName = "Unknown";
				try {
					versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				setTitle(versionName);
			} else {
				setScreenTitle(getString(titleResourceId));
			}
		} else {
			setScreenTitle("");
		}
		
		webView = (WebView) findViewById(R.id.web_view);

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setAppCacheEnabled(true);
		
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		String url = extras.getString("url");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LoadingWebViewClient(handler, this));
		webView.loadUrl(url);

		webView.setInitialScale(100);
	}
	@Override
	public void onStart() {
       super.onStart();
       com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // Back steps through WebView history while any remains; with none left it falls through to
	    // the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())  {
	    	if (webView.canGoBack()) {
	    		webView.goBack();
	    	}
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Called through ProgressIndicator; relies on FEATURE_INDETERMINATE_PROGRESS having been
	 * requested in onCreate.
	 */
	@Override
	public final void showLoading() {
		setProgressBarIndeterminateVisibility(true);
	}
	
	@Override
	public final void hideLoading() {
		setProgressBarIndeterminateVisibility(false);
	}
}
