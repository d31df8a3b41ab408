package com.obrodex.nsbmob.app.activities.tripplanner;

/**
 * The states of the trip details' purchase button.
 */
public final class PurchaseStateDatabase {
	public static final int CHECK_AVAILABILITY = 0;
	public static final int DISABLED = 1;
	public static final int SOLD_OUT = 2;
	public static final int HIDDEN = 3;

	private PurchaseStateDatabase() {
	}
}
