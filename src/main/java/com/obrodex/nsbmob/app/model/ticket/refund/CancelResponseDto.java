/*
 * Tallies the outcome of cancelling tickets in one order: it is built with the order id and the
 * number of tickets expected, then each ticket id is passed to addOkCancel or addErrorCancel as
 * its result is known.
 */
package com.obrodex.nsbmob.app.model.ticket.refund;

import java.util.ArrayList;
import java.util.List;

public class CancelResponseDto
{

	long orderId;
	int totalTicketsToBeCanceled;
	List<Long> okCancelList;
	List<Long> errorCancelList;
	int totalCanceledTicket;

	public CancelResponseDto(long orderId, int totalTicketsToBeCanceled)
	{

		this.orderId = orderId;
		this.totalTicketsToBeCanceled = totalTicketsToBeCanceled;
		this.okCancelList = new ArrayList<Long>();
		this.errorCancelList = new ArrayList<Long>();
		this.totalCanceledTicket = 0;
	}

	public void addOkCancel(long ticketId)
	{
		// Only successes raise the count, so it matches the size of okCancelList while callers
		// leave the returned list unchanged; with 3 tickets where 2 succeed and 1 fails, the total
		// is 2, okCancelList holds 2 ids and errorCancelList holds 1.
		this.totalCanceledTicket++;
		okCancelList.add(ticketId);
	}

	public void addErrorCancel(long ticketId)
	{
		errorCancelList.add(ticketId);
	}

	public long getOrderId()
	{
		return orderId;
	}

	public int getTotalTicketsToBeCanceled()
	{
		return totalTicketsToBeCanceled;
	}

	public int getTotalCanceledTicket()
	{
		return totalCanceledTicket;
	}

	public List<Long> getOkCancelList()
	{
		return okCancelList;
	}

	public List<Long> getErrorCancelList()
	{
		return errorCancelList;
	}
}
