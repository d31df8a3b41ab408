/*
 * Enumerates product kinds: single journey tickets, period tickets, and anything else.
 */
package com.obrodex.nsbmob.app.model.ticket;

public enum ProductTypeDto{SINGLE_JOURNEY_TICKET, PERIOD_TICKET, OTHER}
