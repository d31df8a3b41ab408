package com.obrodex.nsbmob.app.activities.old.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.payment.PaymentProcess;
import com.obrodex.nsbmob.app.activities.order.ReceiptActivity;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentRequestDto;
import com.obrodex.nsbmob.app.model.order.payment.ConfirmOrderRequest;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.tasks.order.ConfirmOrderTask;
import com.obrodex.nsbmob.app.util.AppUtils;

/**
 * The last step of a purchase: shows the order and its price, pays it in PaymentProcess, confirms
 * the paid order with the backend and shows the receipt. An order is confirmed only with the
 * transaction of a payment that PaymentProcess reported paid.
 */
public abstract class AbstractConfirmOrder extends NsbRootActivity implements View.OnClickListener {

	protected AnalyticsContainer analyticsContainer;
	protected LinearLayout routeDescriptionLayout;
	private OrderDetailsDto orderDetails;

	protected abstract void initViews();

	protected abstract PublicTransportStopDto getFromStation();

	protected abstract PublicTransportStopDto getToStation();

	protected abstract String getTripId();

	public abstract boolean isTravelCardOrder();

	/** Called once the order is confirmed, before the receipt is shown. */
	public abstract void onOrderComplete();

	@Override
	protected void onStart() {
		if (analyticsContainer == null && getIntent().hasExtra("analyticsContainer")) {
			analyticsContainer = (AnalyticsContainer) getIntent().getSerializableExtra("analyticsContainer");
		}
		super.onStart();
	}

	/** Binds the order to the content view that the subclass set. */
	protected void showOrder(OrderDetailsDto order) {
		orderDetails = order;
		routeDescriptionLayout = (LinearLayout) findViewById(R.id.route_description);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		initViews();
		updateTexts(order);
	}

	protected void updateTexts(OrderDetailsDto order) {
		((TextView) findViewById(R.id.product_line)).setText(AppUtils.getLocalizedText(order.getShoppingCartJourney()));
		((TextView) findViewById(R.id.order_total)).setText(order.getTotalPriceNOK() + " " + getString(R.string.kr));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pay) {
			Intent intent = new Intent(this, PaymentProcess.class);
			intent.putExtra("request", new BrowserPaymentRequestDto(orderDetails.getOrderGuid(), false, null, AppUtils.getCurrentLocale()));
			startActivityForResult(intent, 214);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PaymentProcess sets RESULT_OK only with the transaction of a payment made.
		if (requestCode == 214 && resultCode == RESULT_OK) {
			confirmOrder(data.getStringExtra("order_id"), data.getStringExtra("transactionId"));
		}
	}

	private void confirmOrder(String orderGuid, String transactionId) {
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.order_confirm_order_confirming));
		SharedPreferences preferences = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
		Bundle data = new Bundle();
		data.putSerializable("request", new ConfirmOrderRequest(orderGuid, null, transactionId, null));
		data.putString("loginToken", preferences.getString("11615ac427ae6a19d24e7380ef13dac5", null));
		new ConfirmOrderTask(this) {
			@Override
			protected void onPostExecute(Bundle result) {
				progressDialog.dismiss();
				if (result != null && result.containsKey("order_receipt")) {
					onOrderComplete();
					Intent intent = new Intent(AbstractConfirmOrder.this, ReceiptActivity.class);
					intent.putExtra("order_receipt", result.getSerializable("order_receipt"));
					intent.putExtra("fromStation", getFromStation());
					intent.putExtra("toStation", getToStation());
					intent.putExtra("trip_id", getTripId());
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(AbstractConfirmOrder.this, R.string.error_server_try_again, Toast.LENGTH_LONG).show();
				}
			}
		}.execute(data);
	}
}
