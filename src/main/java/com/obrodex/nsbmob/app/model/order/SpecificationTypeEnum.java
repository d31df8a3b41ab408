/*
 * Lists the two specification kinds, SEAT and SLEEP.
 */
package com.obrodex.nsbmob.app.model.order;

public enum SpecificationTypeEnum {

	SEAT, SLEEP;

}
