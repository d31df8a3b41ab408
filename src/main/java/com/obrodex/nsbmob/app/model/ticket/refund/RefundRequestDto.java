/*
 * Serializable refund request naming an order, a locale and the ids of the tickets involved. It
 * can start empty, from one ticket, from a list of tickets or from an order id alone, and ids can
 * be appended afterwards with addTicketId.
 */
package com.obrodex.nsbmob.app.model.ticket.refund;

import com.obrodex.nsbmob.app.model.LocaleText.LocaleEnum;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundRequestDto
		implements Serializable {

	private static final long serialVersionUID = 1L;

	private long orderId;
	private LocaleEnum locale;
	private List<Long> ticketIds;

	@Override
	public String toString () {
		return "CheckRefundOptionsRequestDto [orderId=" + orderId + ", ticketIds=" + ticketIds + "]";
	}

	public RefundRequestDto () {

	}

	public RefundRequestDto (TicketDto ticket, LocaleEnum locale) {
		this.orderId = ticket.getOrderId ();
		this.locale = locale;
		this.ticketIds = new ArrayList<Long> ();
		this.ticketIds.add (ticket.getTicketId ());
	}

	/**
	 * Copies only the ids, in list order, so tickets with ids 11 and 12 give [11, 12]; an empty
	 * list gives no ids and a null list throws.
	 */
	public RefundRequestDto (long orderId, List<TicketDto> tickets, LocaleEnum locale) {

		this.orderId = orderId;
		this.locale = locale;
		this.ticketIds = new ArrayList<Long> ();
		for (TicketDto ticket : tickets) {
			this.ticketIds.add (ticket.getTicketId ());
		}
	}

	public RefundRequestDto (long orderId, LocaleEnum locale) {

		this.orderId = orderId;
		this.locale = locale;
		this.ticketIds = new ArrayList<Long> ();
	}

	public long getOrderId () {
		return orderId;
	}

	public void setOrderId (long orderId) {
		this.orderId = orderId;
	}

	public void addTicketId (long ticketId) {
		// The no-arg constructor and setTicketIds(null) leave the list null, so it is created on
		// first use; duplicate ids are appended as is.
		if (this.ticketIds == null) {
			this.ticketIds = new ArrayList<Long> ();
		}
		this.ticketIds.add (ticketId);
	}

	public List<Long> getTicketIds () {
		return ticketIds;
	}

	public void setTicketIds (List<Long> ticketIds) {
		this.ticketIds = ticketIds;
	}

	public LocaleEnum getLocale () {
		return locale;
	}

	public void setLocale (LocaleEnum locale) {
		this.locale = locale;
	}
}
