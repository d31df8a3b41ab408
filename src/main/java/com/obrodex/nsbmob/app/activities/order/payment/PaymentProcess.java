/*
 * Runs a payment inside a WebView and returns its outcome to the calling activity. onCreate reads
 * the serialized payment request from the intent, hides the WebView and starts PaymentRequestTask
 * with that request and the stored login token. It then locks down the WebView settings and
 * attaches a PaymentWebViewClient and a PaymentTouchListener. Both are handed this activity, which
 * implements the payment callbacks and the title-bar progress indicator. Both success callbacks
 * finish through finishWithTransaction, which reads paymentResponse. This class reads that field
 * but never assigns it.
 */
package com.obrodex.nsbmob.app.activities.order.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentRequestDto;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentResponseDto;
import com.obrodex.nsbmob.app.util.ProgressIndicator;

/**
 * Handles payment processing through a web view.
 */
public class PaymentProcess extends NsbRootActivity implements PaymentCallback, ProgressIndicator {
    WebView webView;
    AlertDialog dialog;
    protected BrowserPaymentResponseDto paymentResponse;
    private BrowserPaymentRequestDto paymentRequest;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set. Without this feature
        // the calls in showProgress and hideProgress have no progress bar to toggle.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        setContentView(R.layout.order_payment_process_web_view);
        setHeaderTitle(R.string.order_payment_process_title);

        if (bundle != null) {
            paymentRequest = (BrowserPaymentRequestDto)bundle.getSerializable("request");
        }

        webView = (WebView) findViewById(R.id.webView);
        // The view starts hidden, and nothing in this class makes it visible.
        webView.setVisibility(View.GONE);

        // start the payment request
        startPaymentRequest();

        WebSettings settings = webView.getSettings();
        // Saved passwords, saved form data and file access are all disabled for the payment page,
        // while zoom stays enabled.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(false);

        webView.setWebViewClient(new PaymentWebViewClient(this, this));
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new PaymentTouchListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }

    /**
     * The ProgressDialog blocks the screen and is passed to the task along with this activity. The
     * token is null when no "userhash" is stored, and the request is null when the intent had no
     * extras; both go into the task unchanged.
     */
    final void startPaymentRequest() {
        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.progress_loading));

        // login token of the user
        SharedPreferences prefs = getSharedPreferences("NSB_Preferences", 0);
        String token = prefs.getString("userhash", null);

        // run the request asynchronously
        Bundle parameters = new Bundle();
        parameters.putString("loginToken", token);
        parameters.putSerializable("request", paymentRequest);

        PaymentRequestTask task = new PaymentRequestTask(this, this, progress);
        task.execute(parameters);
    }

    /**
     * Finishes the activity, returning the transaction ID as result when one is available.
     */
    private void finishWithTransaction(String transactionId) {
        // This only matters for requests that store a payment agreement. commit() writes the
        // removal synchronously, before the activity finishes.
        if (paymentRequest.isStorePaymentAgreement()) {
            SharedPreferences preferences = getSharedPreferences("NSB_Preferences", 0);
            SharedPreferences.Editor preferencesEditor = preferences.edit();
            preferencesEditor.remove("collected_profile_time");
            preferencesEditor.commit();
        }

        Log.d("NSB", "call from web view");
        Log.d("NSB", "transaction Id: " + transactionId);

        Intent intent = new Intent();
        // The returned ID comes from paymentResponse, not from the parameter, which is only
        // logged. Without an ID no result is set, so the caller receives Android's default
        // RESULT_CANCELED.
        if (paymentResponse != null && paymentResponse.getTransactionId() != null) {
            intent.putExtra("transactionId", String.valueOf(paymentResponse.getTransactionId()));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public final void onPaymentResult(boolean success) {
        // A failure here shows a retry toast before finishing, whereas onPaymentClosed finishes
        // silently on failure.
        if (success) {
            finishWithTransaction(paymentResponse.getTransactionId());
        } else {
            // terminate
            Toast.makeText(this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public final void onPaymentClosed(boolean success) {
        if (success) {
            finishWithTransaction(paymentResponse.getTransactionId());
        } else {
            finish();
        }
    }

    @Override
    public final void showProgress() {
        // This drives the title-bar spinner requested in onCreate, not the ProgressDialog from
        // startPaymentRequest.
        setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void hideProgress() {
        setProgressBarIndeterminateVisibility(false);
    }
}
