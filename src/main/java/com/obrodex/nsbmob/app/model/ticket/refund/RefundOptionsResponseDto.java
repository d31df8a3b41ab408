/*
 * Serializable answer giving a list of RefundOptionDto for one order, together with a fee that
 * only setFee assigns.
 */
package com.obrodex.nsbmob.app.model.ticket.refund;

import java.io.Serializable;
import java.util.List;

public class RefundOptionsResponseDto
		implements Serializable {

	private static final long serialVersionUID = 1L;

	private long orderId;
	private List<RefundOptionDto> refundOptions;
	private int fee;

	public RefundOptionsResponseDto () {

	}

	/**
	 * Leaves fee at 0 and stores the given list itself, so later changes to that list show through
	 * getRefundOptions.
	 */
	public RefundOptionsResponseDto (long orderId, List<RefundOptionDto> refundOptions) {
		this.orderId = orderId;
		this.refundOptions = refundOptions;
	}

	@Override
	public String toString () {
		// A null refundOptions list prints as "null".
		return "RefundOptionsResponseDto [orderId=" + orderId + ", refundOptions=" + refundOptions + ", fee=" + fee
		        + "]";
	}

	public long getOrderId () {
		return orderId;
	}

	public void setOrderId (long orderId) {
		this.orderId = orderId;
	}

	public List<RefundOptionDto> getRefundOptions () {
		return refundOptions;
	}

	public void setRefundOptions (List<RefundOptionDto> refundOptions) {
		this.refundOptions = refundOptions;
	}

	public int getFee () {
		return fee;
	}

	public void setFee (int fee) {
		this.fee = fee;
	}

}
