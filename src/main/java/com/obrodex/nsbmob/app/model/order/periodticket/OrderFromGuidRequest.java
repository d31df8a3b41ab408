/*
 * Carries an order guid and a validity start date as a request value. It is built either in one
 * step through the two-argument constructor or empty and then filled through setters. Neither path
 * checks for null, and the package-private fields can also be set directly within the package.
 */
package com.obrodex.nsbmob.app.model.order.periodticket;

import com.obrodex.nsbmob.app.util.NSBDate;

public class OrderFromGuidRequest {
	String orderGuid;
	NSBDate validFrom;

	public OrderFromGuidRequest() {

	}

	public OrderFromGuidRequest(String orderGuid, NSBDate validFrom) {
		this.orderGuid = orderGuid;
		this.validFrom = validFrom;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public NSBDate getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(NSBDate validFrom) {
		this.validFrom = validFrom;
	}

	@Override
	public String toString() {
		return "OrderFromGuidRequest [orderGuid=" + orderGuid + ", validFrom=" + validFrom + "]";
	}

}
