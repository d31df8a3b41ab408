/*
 * Shows the card balance and one OrderDetailsFragment per contract from a CardImageDto passed as
 * the "card_contract" extra. showCardBalance writes the balance text and, when a card image is
 * present, hands its contracts to showContractList, which adds all fragments in one transaction.
 */
package com.obrodex.nsbmob.app.activities.old.ticket.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.model.nod.CardContractDto;
import com.obrodex.nsbmob.app.model.nod.CardImageDto;

import java.util.List;

public class NodOrderList extends NsbRootDbActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_nod_product_list);

		final Intent i = getIntent();
		final CardImageDto mediaContent = (CardImageDto) i.getSerializableExtra("card_contract");

		showCardBalance(mediaContent);
	}

	/**
	 * Show the media content balance.
	 */
	private void showCardBalance(final CardImageDto mediaContent) {
		final TextView cash = (TextView) findViewById(R.id.cash);
		if (mediaContent != null) {
			cash.setText(getString(R.string.ticket_nod_saldo, String.valueOf(mediaContent.getCardBalance())));
			showContractList(mediaContent.getContracts());
		} else {
			// Without a card image the balance reads 0 and no contracts are listed.
			cash.setText(getString(R.string.ticket_nod_saldo, String.valueOf(0)));
		}
	}

	/**
	 * Populate the contract list.
	 */
	private void showContractList(final List<CardContractDto> contracts) {
		// Remove all previous items
		final LinearLayout list = (LinearLayout) findViewById(R.id.order_list);
		list.removeAllViews();

		// Checking the container before building a transaction keeps each contract from appearing
		// twice after the activity is recreated.
		if (getSupportFragmentManager().findFragmentById(R.id.order_list) != null) {
			// Fragments restored from saved state are already in place.
			return;
		}
		// One transaction adds every fragment, so they appear together in list order; an empty
		// list commits an empty transaction and a null list throws when iterated.
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Add all contracts
		for (final CardContractDto contract : contracts) {
			final Bundle arguments = new Bundle();
			// Each fragment gets its contract under "order_details", the same key NodTicket reads
			// from its intent.
			arguments.putSerializable("order_details", contract);

			Fragment fragment = new OrderDetailsFragment();
			fragment.setArguments(arguments);

			ft.add(R.id.order_list, fragment);
		}
		ft.commit();
	}
}
