/*
 * Shows a card's balance and one NodOrderFragment for each contract, taken from the CardImageDto
 * in the "card_contract" extra. Without that extra the balance reads 0 and no fragments are added.
 */
package com.obrodex.nsbmob.app.activities.ticket.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.model.nod.CardContractDto;
import com.obrodex.nsbmob.app.model.nod.CardImageDto;

import java.util.List;

public class NodOrderList extends NsbRootDbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ticket_nod_product_list);

		Intent intent = getIntent();
		CardImageDto cardDetails = (CardImageDto) intent.getSerializableExtra("card_contract");

		TextView cashLable = (TextView) findViewById(R.id.cash);
		// A missing extra skips the whole list setup and falls through to a zero balance.
		if(cardDetails != null){
			cashLable.setText(getString(R.string.ticket_nod_saldo, String.valueOf(cardDetails.getCardBalance())));
			List<CardContractDto> contracts = cardDetails.getContracts();

			LinearLayout listLayout = ((LinearLayout)findViewById(R.id.order_list));
			listLayout.removeAllViews();
			
			FragmentManager fm = getSupportFragmentManager();
			// After recreation the saved fragments are restored into order_list. Returning here
			// stops a second set from being added on top of them.
			if (fm.findFragmentById(R.id.order_list) != null) {
				// Fragments restored from saved state are already in place.
				return;
			}
			// All contracts go into one transaction, so the fragments appear in list order. An
			// empty list commits a transaction with nothing in it.
			FragmentTransaction ft = fm.beginTransaction();
			for (CardContractDto cardContractDto : contracts) {
				Bundle bundle = new Bundle();
				// Each fragment gets its own contract under "order_details", the same key
				// NodTicket reads.
				bundle.putSerializable("order_details", cardContractDto);
				NodOrderFragment tripFragment = new NodOrderFragment();
				tripFragment.setArguments(bundle);

				ft.add(R.id.order_list, tripFragment);
			}
			ft.commit();

		} else {
			// The balance shows as "0" when no card data was passed.
			cashLable.setText(getString(R.string.ticket_nod_saldo, "0"));
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Report the activity start to the Analytics tracker
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop();
	}
	


}
