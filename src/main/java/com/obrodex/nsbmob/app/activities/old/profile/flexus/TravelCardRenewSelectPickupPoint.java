/*
 * Offers two ways to renew a card contract received in the "card_contract" extra. Both buttons
 * send the contract's order GUID and the stored login value to a background task, and show a
 * progress dialog until its result arrives. The counter button uses RenewTravelCardOrderTask and
 * opens RenewPeriodTicketConfirmOrder. The in-app button also sends a departure time, uses
 * RenewPeriodTicketOrderTask and opens ConfirmPeriodTicketPurchase. On a null result, either path
 * shows a toast and closes this screen.
 */
package com.obrodex.nsbmob.app.activities.old.profile.flexus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.ConfirmPeriodTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.order.travelcard.RenewPeriodTicketConfirmOrder;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.service.task.travelcard.RenewPeriodTicketOrderTask;
import com.obrodex.nsbmob.app.service.task.travelcard.RenewTravelCardOrderTask;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.travelcard.CardContractDto;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * Class for selecting pickup point for renewing travel card
 *
 */
public class TravelCardRenewSelectPickupPoint extends AbstractLoggedInActivity {

	/**
	 * Read from preferences under the same key as TravelCardInfo; no default is applied, so it
	 * stays null when nothing is stored and is put into the task params as is.
	 */
	private String loginToken;
	/**
	 * Contract from the previous screen; both paths read its order GUID and pass it on to the
	 * confirm screen.
	 */
	private CardContractDto cardContract;
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_travelcard_select_pickup_point);
		
		
		SharedPreferences settings = getSharedPreferences("NSB_Preferences", 0);
		loginToken = settings.getString("11615ac427ae6a19d24e7380ef13dac5", null);
		Bundle extras = getIntent().getExtras();
		
		// The extras must hold "card_contract"; TravelCardInfo's download button puts it there.
		cardContract = (CardContractDto) extras.getSerializable("card_contract");
		
		Button pickupAtNSBCounter = (Button) findViewById(R.id.selectPickupPointTravelCard);
		pickupAtNSBCounter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task reads its inputs from this Bundle under the keys "order_id" and
				// "loginToken".
				Bundle params = new Bundle();
				params.putString("order_id", cardContract.getOrderGuid());
				params.putString("loginToken", loginToken);
				
				// Shown before the task starts and dismissed in onOrderLoaded, whether or not the
				// order loaded.
				final ProgressDialog progressDialog = ProgressDialog.show(TravelCardRenewSelectPickupPoint.this, null, getString(R.string.order_confirm_order_loading));
				new RenewTravelCardOrderTask(TravelCardRenewSelectPickupPoint.this) {
					@Override
					protected void onPostExecute(Object result) {
						// The task result is cast to a Bundle; a null result is the failure case
						// handled below.
						onOrderLoaded((Bundle)result);
					}

					protected void onOrderLoaded(Bundle response) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						
						// A successful response carries the order under "order_details", which is
						// forwarded together with the original contract.
						if (response != null) {
							OrderDetailsDto orderDetails = (OrderDetailsDto) response.getSerializable("order_details");
							Intent intent = new Intent(TravelCardRenewSelectPickupPoint.this, RenewPeriodTicketConfirmOrder.class);
							intent.putExtra("order_details", orderDetails);
							intent.putExtra("card_contract", cardContract);
							// Tags this path as a FLEXUS_PERIOD_TICKET bought from the profile;
							// the in-app path uses PERIOD_TICKET instead.
							intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.PROFIL, AnalyticsContainer.AnalyticsTicketType.FLEXUS_PERIOD_TICKET));
							TravelCardRenewSelectPickupPoint.this.startActivity(intent);
						} else {
							Toast.makeText(TravelCardRenewSelectPickupPoint.this, getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
							// Closing on failure returns the user to the card list rather than
							// leaving a dead screen.
							TravelCardRenewSelectPickupPoint.this.finish();
						}
					}
				}.execute(params);
			}
		});
		
		Button collectPickupPointInApp = (Button) findViewById(R.id.selectPickupPointApp);
		collectPickupPointInApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//SELECT FROM APP
				Bundle params = new Bundle();
				params.putString("order_id", cardContract.getOrderGuid());
				params.putString("loginToken", loginToken);
				
				// Departure starts at the contract's end date but is clamped to now if that date
				// has passed: an end date of yesterday becomes now, while an end date next week is
				// kept.
				NSBDate departureDateTime = cardContract.getEndDate();
				NSBDate now = NSBDate.getInstance();
				if (departureDateTime.compareTo(now) < 0){
					// for returning definitively valid date and time
					departureDateTime = now;
				}
				params.putSerializable("departureDateTime", departureDateTime);
				
				final ProgressDialog progressDialog = ProgressDialog.show(TravelCardRenewSelectPickupPoint.this, null, getString(R.string.order_confirm_order_loading));
				// Copied into a final local because departureDateTime may be reassigned above, and
				// the anonymous task class can only capture effectively final variables.
				final NSBDate finalDepartureDateTime = departureDateTime;
				new RenewPeriodTicketOrderTask(TravelCardRenewSelectPickupPoint.this) {
					@Override
					protected void onPostExecute(Object result) {
						onOrderLoaded((Bundle)result);
					}

					protected void onOrderLoaded(Bundle response) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						
						if (response != null) {
							OrderDetailsDto orderDetails = (OrderDetailsDto) response.getSerializable("order_details");
							Intent intent = new Intent(TravelCardRenewSelectPickupPoint.this, ConfirmPeriodTicketPurchase.class);
							intent.putExtra("order_details", orderDetails);
							intent.putExtra("departureDateTime", finalDepartureDateTime);
							// Always false on this path, since the departure time is computed here
							// and not picked by the user.
							intent.putExtra("timeChanged", false);
							intent.putExtra("card_contract", cardContract);
							intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.PROFIL, AnalyticsContainer.AnalyticsTicketType.PERIOD_TICKET));
							TravelCardRenewSelectPickupPoint.this.startActivity(intent);
						} else {
							Toast.makeText(TravelCardRenewSelectPickupPoint.this, getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
							TravelCardRenewSelectPickupPoint.this.finish();
						}
					}

				}.execute(params);
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Left empty: this screen builds nothing from customer data and works only from the contract
	 * extra.
	 */
	@Override
	protected void onCustomerReady() {
		
	}

}
