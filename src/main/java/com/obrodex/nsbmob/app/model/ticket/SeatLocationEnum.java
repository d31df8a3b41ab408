/*
 * Enumerates where a seat sits: aisle, middle or window, with left and right variants for aisle
 * and window, plus UNDEFINED.
 */
package com.obrodex.nsbmob.app.model.ticket;

public enum SeatLocationEnum {
	UNDEFINED,
	AISLE,
	AISLE_L,
	AISLE_R,
	MIDDLE,
	WINDOW,
	WINDOW_L,
	WINDOW_R
}
