/*
 * Lists the app payment types; its single constant is what AppPaymentRequestDto carries as its
 * type.
 */
package com.obrodex.nsbmob.app.model.order.payment;

public enum AppPaymentTypeEnum {
	
	VIPPS;
}
