/*
 * Lists the discount kinds that PassengerCategoryDto records in its discountType field.
 */
package com.obrodex.nsbmob.app.model.order;

public enum DiscountTypeEnum {

	NONE,
	DEFAULT,
	CUSTOMER_CARD,
	COMPANY_AGREEMENT,
	FAMILY,
	PERSONELL_TICKET
	
}
