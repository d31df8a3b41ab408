/*
 * Serializable description of what can be done with one ticket: whether it can be changed or
 * refunded, the refund amount, an expiry date and whether the ticket has to be returned. Each
 * value is an independent field filled either by the full constructor or by the no-arg constructor
 * plus setters, and nothing here checks that the flags and the amount agree.
 */
package com.obrodex.nsbmob.app.model.ticket.refund;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class RefundOptionDto
		implements Serializable {

	private static final long serialVersionUID = 1L;

	private long ticketId;
	private boolean changeable;
	private NSBDate expiryDate;
	private boolean refundable;
	private int refundAmount;
	private boolean requiresTicketReturn;

	/**
	 * Leaves changeable, refundable and requiresTicketReturn false, refundAmount 0 and expiryDate
	 * null.
	 */
	public RefundOptionDto () {

	}

	public RefundOptionDto (long ticketId, boolean changeable, NSBDate expiryDate, boolean refundable, int refundAmount,
			boolean requiresTicketReturn) {
		this.ticketId = ticketId;
		this.changeable = changeable;
		this.expiryDate = expiryDate;
		this.refundable = refundable;
		this.refundAmount = refundAmount;
		this.requiresTicketReturn = requiresTicketReturn;
	}

	/**
	 * String concatenation prints a null expiryDate as "null", so this also works on an instance
	 * built with the no-arg constructor.
	 */
	@Override
	public String toString () {
		return "CheckRefundOptionsRequestDto [ticketId=" + ticketId + ", changeable=" + changeable + ", expiryDate="
		        + expiryDate + ", refundable=" + refundable + ", refundAmount=" + refundAmount
		        + ", requiresTicketReturn=" + requiresTicketReturn + "]";
	}

	public long getTicketId () {
		return ticketId;
	}

	public void setTicketId (long ticketId) {
		this.ticketId = ticketId;
	}

	public boolean isChangeable () {
		return changeable;
	}

	public void setChangeable (boolean changeable) {
		this.changeable = changeable;
	}

	public NSBDate getExpiryDate () {
		return expiryDate;
	}

	public void setExpiryDate (NSBDate expiryDate) {
		this.expiryDate = expiryDate;
	}

	public boolean isRefundable () {
		return refundable;
	}

	public void setRefundable (boolean refundable) {
		this.refundable = refundable;
	}

	public int getRefundAmount () {
		return refundAmount;
	}

	public void setRefundAmount (int refundAmount) {
		this.refundAmount = refundAmount;
	}

	public boolean isRequiresTicketReturn () {
		return requiresTicketReturn;
	}

	public void setRequiresTicketReturn (boolean requiresTicketReturn) {
		this.requiresTicketReturn = requiresTicketReturn;
	}
}
