package com.obrodex.nsbmob.app.model.ticket;

/**
 * Declaration order sets the ordinals, so reordering the constants changes ordinal() and
 * compareTo.
 */
public enum OrderStatusDto {

	/**
	 * Order in construction state.
	 */
	UNDER_CONSTRUCTION,

	/**
	 * Order created.
	 */
	CREATED,

	ORDERED,

	/**
	 * Order paid.
	 */
	PAID,

	/**
	 * Tickets issued.
	 */
	ISSUED,

	/**
	 * Order was canceled.
	 */
	CANCELED;
}
