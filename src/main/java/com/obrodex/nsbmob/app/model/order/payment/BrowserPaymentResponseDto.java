/*
 * Holds the reply to a browser payment request: the order guid, a payment address and a
 * transaction id, each null until set. It is a plain serializable bean with setters and getters
 * only.
 */
package com.obrodex.nsbmob.app.model.order.payment;

import java.io.Serializable;

public class BrowserPaymentResponseDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderGuid;
	private String paymentAddress;
	private String transactionId;
	
	@Override
	public String toString() {
		return "BrowserPaymentResponseDto [orderGuid=" + orderGuid + ", paymentAddress=" + paymentAddress + ", transactionId=" + transactionId + "]";
	}

	public String getOrderGuid() {
		return orderGuid;
	}
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}
	public String getPaymentAddress() {
		return paymentAddress;
	}
	public void setPaymentAddress(String paymentAddress) {
		this.paymentAddress = paymentAddress;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
