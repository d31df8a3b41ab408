/*
 * Pairs an order with a flag saying whether it may get an additional ticket, so both can travel
 * together as one serializable value. None of its fields carry @Expose, unlike the profile models.
 */
package com.obrodex.nsbmob.app.model.ruter;

import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;

import java.io.Serializable;

public class EligibleForAdditionalTicketWrapper implements Serializable{

	private static final long serialVersionUID = 5430087607200354179L;
	
	boolean eligibleForAdditionalTicket;
	
	OrderDetailsDto order;

	

	public EligibleForAdditionalTicketWrapper() {
		super();
	}
	
	public EligibleForAdditionalTicketWrapper(
			boolean eligibleForAdditionalTicket, OrderDetailsDto order) {
		super();
		this.eligibleForAdditionalTicket = eligibleForAdditionalTicket;
		this.order = order;
	}

	public boolean isEligibleForAdditionalTicket() {
		return eligibleForAdditionalTicket;
	}

	public void setEligibleForAdditionalTicket(boolean eligibleForAdditionalTicket) {
		this.eligibleForAdditionalTicket = eligibleForAdditionalTicket;
	}

	public OrderDetailsDto getOrder() {
		return order;
	}

	public void setOrder(OrderDetailsDto order) {
		this.order = order;
	}

	/**
	 * The order part uses OrderDetailsDto's own toString, and the output reads "null" when no
	 * order is set.
	 */
	@Override
	public String toString() {
		return "EligibleForAdditionalTicketWrapper [eligibleForAdditionalTicket=" +
				eligibleForAdditionalTicket + ", order=" + order + "]";
	}

}
