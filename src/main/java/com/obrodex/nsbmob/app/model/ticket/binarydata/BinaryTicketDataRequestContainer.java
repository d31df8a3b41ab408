package com.obrodex.nsbmob.app.model.ticket.binarydata;

import java.io.Serializable;

/**
 * Pairs a binary ticket data request with the ticket version it applies to. The request may be
 * null; the id getters below cover that case.
 */
public class BinaryTicketDataRequestContainer
		implements Serializable {

	// Fixed so that serialized instances stay compatible across class changes
	private final static long serialVersionUID = -1724019467419635266L;

	/**
	 * Package-private and not final, so same-package code can replace the request after
	 * construction.
	 */
	BinaryTicketDataRequest request;
	int ticketVersion;
	
	public BinaryTicketDataRequestContainer (BinaryTicketDataRequest request, int ticketVersion) {
		
		this.request = request;
		this.ticketVersion = ticketVersion;
	}
	
	public BinaryTicketDataRequest getRequest () {
		return request;
	}
	
	public int getTicketVersion () {
		return ticketVersion;
	}

	/**
	 * Delegate method
	 * @return the ticketId, or 0 if there is no request
	 */
	public long getTicketId () {

		return this.request != null ? this.request.getTicketId () : 0;
	}
	
	/**
	 * Delegate method
	 * 
	 * @return the orderId, or 0 if there is no request
	 */
	public long getOrderId () {

		return this.request != null ? this.request.getOrderId () : 0;
	}
}
