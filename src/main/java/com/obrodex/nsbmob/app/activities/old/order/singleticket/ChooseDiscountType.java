/*
 * Lets the user pick a passenger category (discount type) for one passenger and returns the
 * updated Passenger to the caller as the "passenger" result extra. onCreate reads the categories,
 * the full passenger list and the current passenger from the intent, then builds a
 * DiscountTypeAdapter that reports customer-card choices back through onDiscountTypeSelected. That
 * callback opens a customer card dialog and runs a lookup task; only a HAS_DISCOUNT answer stores
 * a non-zero customerNumber, which the confirm button later writes onto a customer-card passenger.
 * Every other lookup outcome, and backing out of the dialog, zeroes the number and clears the
 * adapter's selection.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter.DiscountSelectionListener;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter.DiscountTypeAdapter;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter.DiscountTypeItem;
import com.obrodex.nsbmob.app.tasks.customer.CustomerIdLookupTask;
import com.obrodex.nsbmob.app.tasks.customer.CustomerIdLookupTask.CustomerIdLookupResult;
import com.obrodex.nsbmob.app.ui.dialog.CustomerCardDialog;
import com.obrodex.nsbmob.app.model.order.DiscountTypeEnum;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;

import java.util.List;
import java.util.Locale;

public class ChooseDiscountType extends NsbRootActivity implements DiscountSelectionListener{

	private DiscountTypeAdapter discountAdapter;
	private ListView discountListView;
	private Passenger selectedPassenger;
	/**
	 * Customer id confirmed by the last successful lookup; 0 means none, and only values above 0
	 * are copied onto the passenger.
	 */
	private int customerNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_choose_discount_type);
		
		setActionBarTitleRes(R.string.order_single_ticket_choose_discount_type_title);

		View listView = findViewById(R.id.tripplanner_choose_discount_list_view);
		
		// The list stays hidden while the adapter is being built and is made visible once it is
		// attached.
		listView.setVisibility(View.INVISIBLE);

		Bundle extras = getIntent().getExtras();
		
		PassengerCategoryListWrapper passengerCategoryListWrapper = (PassengerCategoryListWrapper) extras.getSerializable("passenger_categories");
		List<PassengerCategoryDto> availableCategories = passengerCategoryListWrapper.getPassengerCategoryList();
		
		List<Passenger> allPassengers = (List<Passenger>) extras.getSerializable("passengerList");
		
		selectedPassenger = (Passenger) extras.getSerializable("passenger");
		
		// A passenger with no category, or no passenger at all, falls back to a new Passenger on
		// the first available category, so the adapter always gets a preselected one when
		// categories exist.
		if (availableCategories != null && availableCategories.size() > 0 && (selectedPassenger == null || selectedPassenger.getPassengerCategory() == null)) {
			selectedPassenger = new Passenger(availableCategories.get(0), 0);
		}
		
		discountListView = (ListView) findViewById(R.id.tripplanner_choose_discount_list_view);
		
		discountAdapter = new DiscountTypeAdapter(this, Locale.getDefault().getLanguage().toString(), selectedPassenger, this, availableCategories, allPassengers);
		discountListView.setAdapter(discountAdapter);
		
		listView.setVisibility(View.VISIBLE);
		
		findViewById(R.id.tripplanner_choose_discount_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// -1 means nothing is selected in the adapter, so the passenger keeps the category
				// it came in with.
				if (discountAdapter.getSelectedPosition() != -1) {
					DiscountTypeItem selectedDiscountItem = (DiscountTypeItem) discountAdapter.getItem(discountAdapter.getSelectedPosition());
					selectedPassenger.setPassengerCategory(selectedDiscountItem.getPassengerCategory());
					selectedPassenger.setCustomerNumber(selectedDiscountItem.getCustomerNumber());
					selectedPassenger.setDiscountIntent(selectedDiscountItem.getDiscountIntent());
				}
				
				if (selectedPassenger != null && selectedPassenger.getPassengerCategory() != null) {
					// A looked-up customer number overrides the one copied from the adapter item,
					// but only for customer-card categories and only after a lookup returned
					// HAS_DISCOUNT.
					if (selectedPassenger.getPassengerCategory().getDiscountType() == DiscountTypeEnum.CUSTOMER_CARD && customerNumber > 0) {
						selectedPassenger.setCustomerNumber(customerNumber);
					}
				}else {
					// With no category chosen, the click is ignored and the screen stays open
					// rather than returning an incomplete passenger.
					return;
				}
				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("passenger", selectedPassenger);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
	}
	

	@Override
	protected void onResume() {
		super.onResume();

		// Converts a "customerID" preference stored as a string into an int: getInt throws
		// ClassCastException on a string value, so it is parsed and written back as an int; a
		// stored non-numeric string makes parseInt throw NumberFormatException.
		SharedPreferences settings = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
		
		try {
			settings.getInt("customerID", 0);
		} catch (ClassCastException cce) {
			String customerId = settings.getString("customerID", null);
			if (customerId != null) {
				int custId = Integer.parseInt(customerId);
				settings.edit().putInt("customerID", custId).commit();				
			}
		}
	}
	

	private void showErrorMessage(int id){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(id)
		       .setCancelable(true)
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
			AlertDialog alert11 = builder.create();
			alert11.show();
		// Redraws the list after the caller's resetSelection, so the cleared choice is visible
		// behind the dialog.
		discountAdapter.notifyDataSetChanged();
	}


	@Override
	public void onDiscountTypeSelected(DiscountTypeItem discountItem) {
		// Runs when the adapter reports a customer-card choice; the dialog opens with the current
		// customerNumber.
		new CustomerCardDialog(this, customerNumber) {
			@Override
			public void onConfirm() {
				dismiss();
            	
				final ProgressDialog progressDialog = new ProgressDialog(ChooseDiscountType.this);
            	// Failing to show the progress dialog is swallowed, so the lookup still runs.
            	try {
					progressDialog.setCancelable(false);
					progressDialog.setMessage(ChooseDiscountType.this.getString(R.string.progress_loading));
					progressDialog.show();
				}catch (Exception e) {
				}
            	
            	CustomerIdLookupTask customerIdLookup = new CustomerIdLookupTask(ChooseDiscountType.this){
					@Override
					protected void onPostExecute(CustomerIdLookupResult result) {
						handleLookupResult(result);
					}
					
					protected void handleLookupResult(CustomerIdLookupResult result) {
						progressDialog.dismiss();
						switch (result) {
						case HAS_DISCOUNT:
							
							ChooseDiscountType.this.customerNumber = getCustomerId();
							
							break;
						case NO_DISCOUNT:
							showErrorMessage(R.string.error_customer_has_no_discount);
							
							ChooseDiscountType.this.customerNumber = 0;
							
							discountAdapter.resetSelection();
							
							break;
						case ERROR:
							showErrorMessage(R.string.error_try_again);
							
							ChooseDiscountType.this.customerNumber = 0;
							
							discountAdapter.resetSelection();
							
							break;
						default :
							discountAdapter.resetSelection();
							
							break;
						}
					}
				};
            	
            	Bundle input = new Bundle();
            	// The lookup task reads the id to check from the "passenger_customer_id" key of
            	// its single input bundle.
            	input.putInt("passenger_customer_id", getCustomerId());
            	
            	customerIdLookup.execute(new Bundle[]{input});
			}
			
			@Override
			public void onBackPressed() {
				super.onBackPressed();
				
				// Cancelling the dialog drops any confirmed customer number and the card selection
				// together, so a customer-card category is never kept without a checked number.
				ChooseDiscountType.this.customerNumber = 0;
				
				discountAdapter.resetSelection();
			}
		}.show();
	}
}
