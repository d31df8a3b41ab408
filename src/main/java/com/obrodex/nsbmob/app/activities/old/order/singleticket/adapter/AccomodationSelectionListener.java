package com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter;

import com.obrodex.nsbmob.app.activities.order.nsb.singleticket.adapter.AccomodationListItem;

/**
 * Told when the user asks to pick seats in an accommodation of the list.
 */
public interface AccomodationSelectionListener {

	void onAccomodationSelected(AccomodationListItem accomodationItem);
}
