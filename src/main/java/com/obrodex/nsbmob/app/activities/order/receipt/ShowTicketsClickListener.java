/*
 * Builds an intent for the screen the router maps to the TICKETS key and starts it from the
 * receipt, naming that same key as the active navigation item.
 */
package com.obrodex.nsbmob.app.activities.order.receipt;

import android.content.Intent;
import android.view.View;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * Opens the tickets tab, where the tickets of the receipt's order are.
 */
public class ShowTicketsClickListener implements View.OnClickListener {

	private final OrderReceipt receipt;

	public ShowTicketsClickListener(OrderReceipt receipt) {
		this.receipt = receipt;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(receipt, ActivityRouter.getActivityClass(ActivityRouter.TICKETS));
		// CLEAR_TOP brings an existing tickets screen forward and drops the screens above it,
		// instead of stacking a new copy; NO_ANIMATION skips the transition.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		receipt.startActivityWithActiveNavigationItem(intent, ActivityRouter.TICKETS);
	}
}
