/*
 * Holds a payment calculation result for an order: the order guid, the total order price and the
 * amount still left to pay, both as ints. It is a plain serializable bean with no logic.
 */
package com.obrodex.nsbmob.app.model.order.giftcard;

import java.io.Serializable;

public class CalculatedGiftPaymentResult implements Serializable {

	private static final long serialVersionUID = -9098753246249797507L;
	private String orderGuid;
	private int totalOrdePriceInOre;
	private int remainingToPayInOre;

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public int getTotalOrdePriceInOre() {
		return totalOrdePriceInOre;
	}

	public void setTotalOrdePriceInOre(int totalOrdePriceInOre) {
		this.totalOrdePriceInOre = totalOrdePriceInOre;
	}

	public int getRemainingToPayInOre() {
		return remainingToPayInOre;
	}

	public void setRemainingToPayInOre(int remainingToPayInOre) {
		this.remainingToPayInOre = remainingToPayInOre;
	}
}
