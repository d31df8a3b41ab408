/*
 * Payment methods, each tied to an int id that getTypById maps back to a constant, with any
 * unknown id falling to PAYMENT_CARD.
 */
package com.obrodex.nsbmob.app.model.order.payment;

public enum PaymentMethod {
	
	PAYMENT_CARD(0), VIPPS(2);
	
	int id;
	
	PaymentMethod(int id) {
		this.id = id;
	}
	
	/**
	 * 2 gives the second constant; 0 or an unknown value such as 5 gives PAYMENT_CARD.
	 */
	public static PaymentMethod getTypById(int typeId) {
		switch (typeId) {
		case 2:
			return VIPPS;
		default:
			return PAYMENT_CARD;
		}
	}

	public int getTypeId() {
		return id;
	}
}
