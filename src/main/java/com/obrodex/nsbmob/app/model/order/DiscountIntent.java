package com.obrodex.nsbmob.app.model.order;

public enum DiscountIntent {
	
	/**
	 * No intent
	 */
	NONE(0), 
	
	/**
	 * Intent to buy an employee ticket
	 */
	EMPLOYEE_TICKET(1), 
	
	/**
	 * Intent to buy a period ticket
	 */
	PERIOD_TICKET(2),
	
	/**
	 * Intent to buy single ticket with customer card discount
	 */
	CUSTOMER_CARD(3),

	/**
	 * Intent to upsale a single ticket
	 */
	UPSALE_SINGLE_TICKET(4),
	/**
	 * Intent to buy a reservation ticket
	 */
	RESERVATION_TICKET(5);
	;

	/**
	 * typeId is set explicitly, so reordering the constants leaves it unchanged, unlike ordinal().
	 */
	private final int typeId;

	DiscountIntent(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

}
