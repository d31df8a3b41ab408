/*
 * Names the two filter kinds, period ticket and single journey ticket.
 */
package com.obrodex.nsbmob.app.model.order.zone;

public enum FilterType {
	PERIOD_TICKET, SINGLE_JOURNEY_TICKET
}
