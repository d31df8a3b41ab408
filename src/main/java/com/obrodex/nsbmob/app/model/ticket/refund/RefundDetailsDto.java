/*
 * Serializable per-ticket refund breakdown: the refunded amount, the base amount that VAT applies
 * to and the VAT amount as integers, plus the VAT rate as a double, built either empty and filled
 * by setters or all at once by the full constructor.
 */
package com.obrodex.nsbmob.app.model.ticket.refund;

import java.io.Serializable;

public class RefundDetailsDto
		implements Serializable {

	private static final long serialVersionUID = 1L;

	private long ticketId;
	private int baseAmountForVat;
	private int refundedAmount;
	private int vat;
	private double vatRate;

	/**
	 * Leaves every number at zero until the setters are called.
	 */
	public RefundDetailsDto () {}

	/**
	 * Stores each argument as given; vat is not derived from vatRate and baseAmountForVat here, so
	 * keeping the three consistent is up to the caller.
	 */
	public RefundDetailsDto (long ticketId, int baseAmountForVat, int refundedAmount, int vat, double vatRate) {
		this.ticketId = ticketId;
		this.baseAmountForVat = baseAmountForVat;
		this.refundedAmount = refundedAmount;
		this.vat = vat;
		this.vatRate = vatRate;
	}

	@Override
	public String toString () {
		return "RefundDetailsDto [ticketId=" + ticketId + ", baseAmountForVat=" + baseAmountForVat + ", refundedAmount="
		        + refundedAmount + ", vat=" + vat + ", vatRate=" + vatRate + "]";
	}

	public long getTicketId () {
		return ticketId;
	}

	public void setTicketId (long ticketId) {
		this.ticketId = ticketId;
	}

	public int getBaseAmountForVat () {
		return baseAmountForVat;
	}

	public void setBaseAmountForVat (int baseAmountForVat) {
		this.baseAmountForVat = baseAmountForVat;
	}

	public int getRefundedAmount () {
		return refundedAmount;
	}

	public void setRefundedAmount (int refundedAmount) {
		this.refundedAmount = refundedAmount;
	}

	public int getVat () {
		return vat;
	}

	public void setVat (int vat) {
		this.vat = vat;
	}

	public double getVatRate () {
		return vatRate;
	}

	public void setVatRate (double vatRate) {
		this.vatRate = vatRate;
	}
}
