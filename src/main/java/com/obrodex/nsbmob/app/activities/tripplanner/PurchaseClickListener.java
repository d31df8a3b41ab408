package com.obrodex.nsbmob.app.activities.tripplanner;

import android.view.View;

import com.obrodex.nsbmob.app.model.order.OrderSession;

/**
 * Starts an order session for the shown trip and opens its ticket products.
 */
public class PurchaseClickListener implements View.OnClickListener {

	private final TripDetails details;

	public PurchaseClickListener(TripDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		OrderSession session = new OrderSession();
		session.setItinerary(details.itinerary);
		TripDetails.openTicketProductSelection(details, session);
	}
}
