/*
 * Runs a browser-based payment. The request arrives in the extras, a BrowserPaymentTask is started
 * with the stored login token, and on success the returned payment address is loaded into a
 * JavaScript-enabled WebView. PaymentWebViewClient gets this activity as both its callback and its
 * listener; a successful payment reaches completePayment, which returns the transaction and order
 * ids to the caller. Failed starts offer a retry dialog that reruns startPayment or cancels the
 * activity.
 */
package com.obrodex.nsbmob.app.activities.old.order.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.backend.tasks.payment.BrowserPaymentTask;
import com.obrodex.nsbmob.app.backend.tasks.payment.PaymentStatus;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentRequestDto;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentResponseDto;
import com.obrodex.nsbmob.app.listeners.PaymentWebViewListener;

public class PaymentProcess extends NsbRootActivity implements PaymentCallback, PaymentWebViewListener {
	private WebView webView;
	
	protected BrowserPaymentResponseDto paymentResponse;
	private BrowserPaymentRequestDto paymentRequest;
	private AlertDialog alertDialog;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		setContentView(R.layout.order_payment_process_web_view);
		if (bundle != null)
			paymentRequest = (BrowserPaymentRequestDto)bundle.getSerializable("request");
		webView = (WebView)findViewById(R.id.webView);
		// Hidden until the task returns a payment address to load.
		webView.setVisibility(View.GONE);
		startPayment();
		final WebSettings webViewSettings = webView.getSettings();
		// The page may run JavaScript, but saved passwords, saved form data and file access are
		// turned off.
		webViewSettings.setSavePassword(false);
		webViewSettings.setSaveFormData(false);
		webViewSettings.setSupportZoom(true);
		webViewSettings.setBuiltInZoomControls(true);
		webViewSettings.setUseWideViewPort(true);
		webViewSettings.setAllowFileAccess(false);
		webViewSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new PaymentWebViewClient(this, this));
		webView.requestFocus(View.FOCUS_DOWN);
		// Taking focus on press and release lets fields in the page get keyboard input; returning
		// false leaves normal WebView touch handling in place.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
				}
				return false;
			}
		});
	}

	private void startPayment() {
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
		final SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
		// A missing token is passed on as null.
		final String loginTokenString = prefs.getString(
				"11615ac427ae6a19d24e7380ef13dac5", null);
		Bundle data = new Bundle();
		data.putString("loginToken", loginTokenString);
		data.putSerializable("request", paymentRequest);

		new BrowserPaymentTask(this) {
			@Override
			protected void onPostExecute(Object result) {
				Bundle data = (Bundle)result;
				handleResult(data);
			}

			protected void handleResult(Bundle data) {
				// Any error from dismissing the progress dialog is ignored, so the result is still
				// handled.
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				// A null bundle, STATUS_OK without a response, and STATUS_ERROR_RETRY all show the
				// retry dialog; any other status cancels and closes the activity.
				if (data != null) {
					PaymentStatus status = (PaymentStatus)data.getSerializable("status");
					if (status == PaymentStatus.STATUS_OK) {
						paymentResponse = (BrowserPaymentResponseDto)data.getSerializable("browserPaymentResponse");
						if (paymentResponse != null) {
							webView.loadUrl(paymentResponse.getPaymentAddress());
							webView.setVisibility(View.VISIBLE);
						} else
							showRetryDialog();
					} else if (status == PaymentStatus.STATUS_ERROR_RETRY) {
						showRetryDialog();
					} else {
						Toast.makeText(PaymentProcess.this, getString(R.string.payment_process_initialize_failed), Toast.LENGTH_LONG).show();
						setResult(RESULT_CANCELED);
						finish();
					}
				} else {
					showRetryDialog();
				}
			}

			private void showRetryDialog() {
				webView.setVisibility(View.INVISIBLE);
				AlertDialog.Builder builder = new AlertDialog.Builder(PaymentProcess.this);
				builder.setMessage(R.string.error_try_again);
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Retrying shows a new progress dialog and runs a new task.
						startPayment();
					}
				});
				builder.setNegativeButton(R.string.dialog_abort, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						setResult(RESULT_CANCELED);
						finish();
					}
				});
				// Only one retry dialog is kept; a previous one is dismissed before the new one is
				// shown.
				if (alertDialog != null) alertDialog.dismiss();
				alertDialog = builder.create();
				alertDialog.show();
			}
		}.execute(data);
	}
	
	@Override
	public void onUrlChanged(String newUrl) {
	}
	
	@Override
	public void showProgress() {
		setProgressBarIndeterminateVisibility(true);		
	}
	
	@Override
	public void hideProgress() {
		setProgressBarIndeterminateVisibility(false);		
	}

	public void completePayment(String transactionId) {
		// A stored preference entry is removed only when the request asked to store a payment
		// agreement.
		if (paymentRequest.isStorePaymentAgreement()) {
			SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("cec1450f03e6b6650c0228e52add19ad");
			editor.commit();
		}
		Log.d("NSB", "call from web view");
		Log.d("NSB", "transaction Id: " + transactionId);	
		Intent data = new Intent();
		// RESULT_OK is set only when the response has a transaction id; otherwise the caller gets
		// the default RESULT_CANCELED. The ids come from paymentResponse, while the transactionId
		// argument is only logged.
		if (paymentResponse != null && paymentResponse.getTransactionId() != null) {
			data.putExtra("transactionId", String.valueOf(paymentResponse.getTransactionId()));
			data.putExtra("order_id", String.valueOf(paymentResponse.getOrderGuid()));
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void onPaymentResult(boolean success) {
		if (success) {
			// paymentResponse is set only after a STATUS_OK result, before the payment page loads.
			completePayment(paymentResponse.getTransactionId());
		} else {
			// Finishing without setResult gives the caller RESULT_CANCELED.
			Toast.makeText(this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onPaymentDismissed(boolean success) {
		if (success) {
			completePayment(paymentResponse.getTransactionId());
		} else {
			// A dismissal without success also closes with the default RESULT_CANCELED.
			finish();
		}
	}
}
