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
import com.obrodex.nsbmob.app.activities.order.SelectPaymentCardActivity;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.backend.tasks.CustomerInfoLoader;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.giftcard.GiftCertificate;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentRequestDto;
import com.obrodex.nsbmob.app.model.order.payment.ConfirmOrderRequest;
import com.obrodex.nsbmob.app.model.order.payment.SelectedPaymentContainer;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.tasks.order.ConfirmOrderTask;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;

/**
 * The last step of a purchase: shows the order and its price, lets the user choose how to pay in
 * SelectPaymentCardActivity (a saved card and gift certificates), pays it in PaymentProcess unless
 * a saved card was chosen, confirms the order with the backend and shows the receipt. An order
 * paid in PaymentProcess is confirmed only with the transaction of a payment that it reported paid;
 * the backend pays a saved card itself.
 */
public abstract class AbstractConfirmOrder extends NsbRootActivity implements View.OnClickListener {

	protected AnalyticsContainer analyticsContainer;
	protected LinearLayout routeDescriptionLayout;
	private OrderDetailsDto orderDetails;
	private SelectedPaymentContainer selectedPayment = new SelectedPaymentContainer(new ArrayList<GiftCertificate>(), null);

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
		findViewById(R.id.select_payment).setOnClickListener(this);
		initViews();
		updateTexts(order);
	}

	protected void updateTexts(OrderDetailsDto order) {
		((TextView) findViewById(R.id.product_line)).setText(AppUtils.getLocalizedText(order.getShoppingCartJourney()));
		((TextView) findViewById(R.id.order_total)).setText(order.getTotalPriceNOK() + " " + getString(R.string.kr));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_payment) {
			selectPayment();
		} else if (v.getId() == R.id.btn_pay && savedAgreement() != null) {
			confirmOrder(orderDetails.getOrderGuid(), null);
		} else if (v.getId() == R.id.btn_pay) {
			BrowserPaymentRequestDto request = new BrowserPaymentRequestDto(orderDetails.getOrderGuid(), false, null, AppUtils.getCurrentLocale());
			for (GiftCertificate certificate : selectedPayment.getSelectedGiftCertificates()) {
				request.addGiftCertificateValueCode(certificate.getValueCode());
			}
			Intent intent = new Intent(this, PaymentProcess.class);
			intent.putExtra("request", request);
			startActivityForResult(intent, 214);
		}
	}

	/** Opens the payment choice with the logged-in customer's payment cards (none when nobody is logged in). */
	private void selectPayment() {
		Bundle data = new Bundle();
		data.putString("logintoken", getSharedPreferences("NSB_Preferences", MODE_PRIVATE).getString("11615ac427ae6a19d24e7380ef13dac5", null));
		new CustomerInfoLoader(this) {
			@Override
			protected void onPostExecute(CustomerDto customer) {
				Intent intent = new Intent(AbstractConfirmOrder.this, SelectPaymentCardActivity.class);
				if (customer != null && customer.getCustomerPaymentAgreements() != null) {
					intent.putExtra("paymentCards", new ArrayList<CustomerPaymentAgreementDto>(customer.getCustomerPaymentAgreements()));
				}
				intent.putExtra("defaultPaymentCards", selectedPayment);
				startActivityForResult(intent, 215);
			}
		}.execute(data);
	}

	/** The saved card chosen, or null for a new card (id -1), a mobile method or no choice. */
	private CustomerPaymentAgreementDto savedAgreement() {
		CustomerPaymentAgreementDto agreement = selectedPayment.getSelectedPayment() == null ? null : selectedPayment.getSelectedPayment().getSelectedPaymentAgreement();
		return agreement != null && agreement.getId() != -1L ? agreement : null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PaymentProcess sets RESULT_OK only with the transaction of a payment made.
		if (requestCode == 214 && resultCode == RESULT_OK) {
			confirmOrder(data.getStringExtra("order_id"), data.getStringExtra("transactionId"));
		} else if (requestCode == 215 && resultCode == RESULT_OK) {
			selectedPayment = (SelectedPaymentContainer) data.getSerializableExtra("defaultPaymentCards");
		}
	}

	private void confirmOrder(String orderGuid, String transactionId) {
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.order_confirm_order_confirming));
		SharedPreferences preferences = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
		Bundle data = new Bundle();
		ConfirmOrderRequest request = new ConfirmOrderRequest(orderGuid, null, transactionId, null);
		if (savedAgreement() != null) {
			request.setPaymentAgreementId(String.valueOf(savedAgreement().getId()));
		}
		for (GiftCertificate certificate : selectedPayment.getSelectedGiftCertificates()) {
			request.addGiftCertificate(certificate.getId());
		}
		data.putSerializable("request", request);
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
