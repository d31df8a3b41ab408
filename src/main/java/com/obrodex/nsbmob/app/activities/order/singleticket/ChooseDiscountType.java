/*
 * Lets the user pick a passenger discount category from the categories passed in the intent.
 * DiscountTypeAdapter is built from the passenger, this listener, the category list and a raw
 * passenger list. The adapter calls back through ChooseDiscountListener to open a
 * DiscountTypeDialog, and the confirm button gets its own click listener. On resume, a customer ID
 * stored as a string in preferences is rewritten as an int.
 */
package com.obrodex.nsbmob.app.activities.order.singleticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.order.singleticket.adapter.ChooseDiscountListener;
import com.obrodex.nsbmob.app.activities.order.singleticket.adapter.DiscountTypeAdapter;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;

import java.util.List;
import java.util.Locale;

public class ChooseDiscountType extends NsbRootActivity implements ChooseDiscountListener {

    /**
     * Handed to each DiscountTypeDialog built in showDiscountTypeDialog; it is package-visible,
     * like discountAdapter and passenger, so other classes in this package can reach it.
     */
    int selectedIndex;

	DiscountTypeAdapter discountAdapter;
    private ListView discountList;
    Passenger passenger;

    // Shows a cancelable message dialog and refreshes the discount list
    void showMessageDialog(int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageResId).setCancelable(true).setPositiveButton(R.string.ok, new MessageOkClickListener(this));
        builder.create().show();
        // The list is redrawn right after the dialog is shown, so adapter changes made before this
        // call become visible behind the dialog.
        discountAdapter.notifyDataSetChanged();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_choose_discount_type);
        
		setScreenTitle(R.string.order_single_ticket_choose_discount_type_title);

		// The list stays invisible while the adapter is being built and is made visible again once
		// it is attached.
		findViewById(R.id.tripplanner_choose_discount_list_view).setVisibility(View.INVISIBLE);
		
        final Bundle extras = getIntent().getExtras();
		// Requires extras holding "passenger_categories"; with no extras or no wrapper this line
		// throws.
		final PassengerCategoryListWrapper passengerCategoryWrapper = (PassengerCategoryListWrapper) extras.getSerializable("passenger_categories");
		final List<PassengerCategoryDto> passengerCategoryList = passengerCategoryWrapper.getPassengerCategoryList();
        // Passed to the adapter as a raw List without a type check on its elements.
        final List innvoicerList = (List) extras.getSerializable("passengerList");

        passenger = (Passenger) extras.getSerializable("passenger");

        // With no passenger, or one with no category, a new Passenger is made from the first
        // category, so the category list must not be empty here.
        if(passenger == null || passenger.getPassengerCategory() == null) {
            final PassengerCategoryDto defaultPassengerCategory = passengerCategoryList.get(0);
            passenger = new Passenger(defaultPassengerCategory,0);
        }

        discountList = (ListView) findViewById(R.id.tripplanner_choose_discount_list_view);

		final String currentLanguage = Locale.getDefault().getLanguage().toString();

		discountAdapter = new DiscountTypeAdapter(this, passenger, this, passengerCategoryList, innvoicerList);
		discountList.setAdapter(discountAdapter);

		findViewById(R.id.tripplanner_choose_discount_list_view).setVisibility(View.VISIBLE);
		
		findViewById(R.id.tripplanner_choose_discount_btn).setOnClickListener(new DiscountConfirmClickListener(this));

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
	protected void onResume() {
		super.onResume();
		final SharedPreferences settings = getSharedPreferences("NSB_Preferences", Activity.MODE_PRIVATE);
		// The int read only detects the stored type; its value is discarded, and a
		// ClassCastException means the key holds a string.
		try {
		settings.getInt("customerID", 0);
		} catch (ClassCastException cce) {			
			//Hvis preferranse er lagret som string
			String customerID = settings.getString("customerID", null);
			if (customerID != null) {
				// For example, a stored "42" is written back as the int 42; a non-numeric string
				// makes parseInt throw.
				int ID = Integer.parseInt(customerID);
				settings.edit().putInt("customerID", ID).commit();
			}
		}
	}

	@Override
	public final void showDiscountTypeDialog() {
		DiscountTypeDialog discountTypeDialog = new DiscountTypeDialog(this, this, selectedIndex);
		discountTypeDialog.show();
	}

}
