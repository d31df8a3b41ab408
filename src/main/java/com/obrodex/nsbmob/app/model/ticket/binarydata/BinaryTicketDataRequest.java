package com.obrodex.nsbmob.app.model.ticket.binarydata;

import java.io.Serializable;

/**
 * Asks the backend for the binary data of one ticket of an order.
 */
public class BinaryTicketDataRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private long ticketId;
	private long orderId;

	public BinaryTicketDataRequest(long ticketId, long orderId) {
		this.ticketId = ticketId;
		this.orderId = orderId;
	}

	public long getTicketId() {
		return ticketId;
	}

	public long getOrderId() {
		return orderId;
	}
}
