/*
 * Names one ticket and its order for cancellation. Both ids are set only by the constructor and
 * there are no setters, so an instance never changes.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;

public class CancelTicketRequestDto implements Serializable {

	private static final long serialVersionUID = 1555720821419898846L;

	private long ticketId;
	private long orderId;

	public CancelTicketRequestDto(long ticketId, long orderId) {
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
