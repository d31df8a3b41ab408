/*
 * Product selection screen for the simple ticket flow in a variant that shows extra information
 * text and may start with products already loaded. A TicketOrderResponseDto passed as
 * "order_details" is shown at once. Otherwise refreshProducts fetches products with
 * TicketProductsTask using the chosen category, stations, departure time and a stored login token.
 * showTicketOrder syncs the chosen category, lists the returned order details and enables or
 * disables the inherited next button. The next screen is ConfirmRuterTicketPurchase.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.OrderSelectSimpleTicketProduct;
import com.obrodex.nsbmob.app.activities.old.ruter.ConfirmRuterTicketPurchase;
import com.obrodex.nsbmob.app.tasks.order.products.TicketProductsTask;
import com.obrodex.nsbmob.app.model.order.TicketOrderResponseDto;
import com.obrodex.nsbmob.app.util.AppUtils;

public class OrderSelectHereAndNowTicketProduct extends OrderSelectSimpleTicketProduct {

	/**
	 * Set only from the intent; fetched results are shown but never stored here.
	 */
	private TicketOrderResponseDto ticketOrderResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView extraInfo = (TextView) findViewById(R.id.extraInfo);
		if(extraInfo != null){
			extraInfo.setText(getString(R.string.order_single_ticket_select_product_additionalticket_info));
			extraInfo.setVisibility(View.VISIBLE);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("order_details")) {
			ticketOrderResponse = (TicketOrderResponseDto) extras.getSerializable("order_details");
			if (ticketOrderResponse != null) {
				showTicketOrder(ticketOrderResponse);
			}
		}

	}

	@Override
	protected void refreshProducts(boolean forceUpdate) {
		// Fetches only when forced or when no response came in with the intent; since fetched
		// results are not stored, every unforced call still fetches when none came in.
		if (forceUpdate || ticketOrderResponse == null) {
			final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
			Bundle input = new Bundle();

			// The category is optional; without one the key is left out of the task input.
			if (selectedPassengerCategory != null) {
				input.putSerializable("passenger_category", selectedPassengerCategory);
			}

			input.putSerializable("fromStation", fromStation);
			input.putSerializable("toStation", toStation);
			input.putSerializable("departureDateTime", departureDateTime);

			SharedPreferences settings = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
			// The login token is read from the app preferences under a fixed key and is null when
			// not stored.
			input.putString("loginToken", settings.getString("11615ac427ae6a19d24e7380ef13dac5", null));

			TicketProductsTask task = new TicketProductsTask(this) {
				@Override
				protected void onPostExecute(TicketOrderResponseDto result) {
					handleTicketProducts(result);
				}

				protected void handleTicketProducts(TicketOrderResponseDto result) {
					// Old product views are removed before the progress dialog closes, on success
					// and failure alike.
					OrderSelectHereAndNowTicketProduct.this.productList.removeAllViews();

					progressDialog.dismiss();
					if (result != null) {
						showTicketOrder(result);
					} else {
						nextButton.setVisibility(View.INVISIBLE);
						AlertDialog.Builder builder = new AlertDialog.Builder(OrderSelectHereAndNowTicketProduct.this);
						builder.setMessage(R.string.error_try_again);
						builder.setCancelable(true);
						builder.setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Retry forces a new fetch even when products were passed in at
								// start.
								refreshProducts(true);
							}
						});
						builder.setNegativeButton(R.string.dialog_abort, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						// Any earlier error dialog is closed first, so repeated failures leave
						// only one dialog on screen.
						if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
						alertDialog = builder.create();
						alertDialog.show();
					}
				}
				
			};

			task.execute(new Bundle[] { input });
		}
	}
	
	@Override
	protected Class<?> getNextActivityClass() {
		return ConfirmRuterTicketPurchase.class;
	}

	private void showTicketOrder(TicketOrderResponseDto order) {
		nextButton.setVisibility(View.VISIBLE);
		// A category id of 0 leaves the current category selection unchanged.
		if (order.getPassengerCategoryId() != 0) {
			selectCategoryById(order.getPassengerCategoryId());
		}
		if (selectedPassengerCategory != null) {
			selectedCategoryText.setText(AppUtils.getLocalizedText(selectedPassengerCategory.getCategoryName()));
		}

		// An empty or missing product list disables next, changes its label to the no-product text
		// and shows a centered toast.
		if (order.getOrderDetailsList() != null && order.getOrderDetailsList().size() > 0) {
			nextButton.setEnabled(true);
			showProducts(order.getOrderDetailsList());
		} else {
			nextButton.setText(R.string.order_period_ticket_select_accomodation_no_product);
			nextButton.setEnabled(false);
			Toast toast = Toast.makeText(this, R.string.order_period_ticket_select_accomodation_no_product_error, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
}
