/*
 * Lists product kinds, with OTHER for anything outside the first two.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

public enum ProductTypeEnum {

	SINGLE_JOURNEY_TICKET, PERIOD_TICKET, OTHER
	
}
