/*
 * Pairs an OrderDetailsDto with an additionalTicket flag; toString prints the wrapped order
 * through its own toString.
 */
package com.obrodex.nsbmob.app.model.order;

import java.io.Serializable;

public class OrderTypeWrapperDto implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private OrderDetailsDto orderDetails;
	
	/**
	 * Stored apart from the wrapped OrderDetailsDto's own additionalTicket field; nothing here
	 * keeps the two values in step.
	 */
	private boolean additionalTicket;
	
	@Override
	public String toString() {
		return "OrderTypeWrapperDto [order=" + orderDetails + ", additionalTicket="
				+ additionalTicket + "]";
	}

	public OrderDetailsDto getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(OrderDetailsDto orderDetails) {
		this.orderDetails = orderDetails;
	}

	public boolean isAdditionalTicket() {
		return additionalTicket;
	}

	public void setAdditionalTicket(boolean additionalTicket) {
		this.additionalTicket = additionalTicket;
	}





}
