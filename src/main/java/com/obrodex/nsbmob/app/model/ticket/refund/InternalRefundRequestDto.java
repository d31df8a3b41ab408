/*
 * Serializable request carrying an order id, a locale and the tickets to refund; the constructor
 * used fixes isCancelOrder, and nothing here changes it later.
 */
package com.obrodex.nsbmob.app.model.ticket.refund;

import com.obrodex.nsbmob.app.model.LocaleText.LocaleEnum;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InternalRefundRequestDto
		implements Serializable
{

	private static final long serialVersionUID = 4824373982062873658L;

	private long orderId;
	private LocaleEnum locale;
	private List<TicketDto> tickets;
	boolean isCancelOrder;

	/**
	 * Whole-order form: keeps the caller's list itself rather than a copy and marks the request as
	 * cancelling the order.
	 */
	public InternalRefundRequestDto (long orderId, List<TicketDto> tickets, LocaleEnum locale)
	{
		this.orderId = orderId;
		this.locale = locale;
		this.tickets = tickets;
		this.isCancelOrder = true;
	}

	/**
	 * Single-ticket form: the ticket must be non-null because its order id is read, and it is
	 * wrapped in a new one-element list with isCancelOrder false.
	 */
	public InternalRefundRequestDto (TicketDto ticket, LocaleEnum locale)
	{
		this.orderId = ticket.getOrderId ();
		this.locale = locale;
		this.tickets = new ArrayList<TicketDto> ();
		this.tickets.add (ticket);
		this.isCancelOrder = false;
	}

	public long getOrderId ()
	{
		return orderId;
	}

	public LocaleEnum getLocale ()
	{
		return locale;
	}

	public List<TicketDto> getTickets ()
	{
		return tickets;
	}

	public boolean isCancelOrder ()
	{
		return isCancelOrder;
	}
}
