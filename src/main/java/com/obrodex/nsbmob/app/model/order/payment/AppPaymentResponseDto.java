/*
 * Carries the result of starting an app payment: order id and guid, merchant id, price and the
 * internal and external transaction ids. There is no constructor with arguments, so each field
 * stays null, or 0 for the price, until its setter runs.
 */
package com.obrodex.nsbmob.app.model.order.payment;

import java.io.Serializable;

public class AppPaymentResponseDto implements Serializable {

	private static final long serialVersionUID = -4899918967793916509L;
	private String orderId;
	private String orderGuid;
	private String merchantId;
	private int priceInOre;
	private String transactionId;
	private String externalTransactionId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPriceInOre(int priceInOre) {
		this.priceInOre = priceInOre;
	}

	/**
	 * Prints every field; orderId, orderGuid and merchantId are wrapped in quotes while the two
	 * transaction ids are not.
	 */
	@Override
	public String toString() {
		return "AppPaymentResponseDto{" +
			   "orderId='" + orderId + '\'' +
			   ", orderGuid='" + orderGuid + '\'' +
			   ", merchantId='" + merchantId + '\'' +
			   ", priceInOre=" + priceInOre +
			   ", transactionId=" + transactionId +
			   ", externalTransactionId=" + externalTransactionId +
			   '}';
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public int getPriceInOre() {
		return priceInOre;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getExternalTransactionId() {
		return externalTransactionId;
	}

	public void setExternalTransactionId(String externalTransactionId) {

		this.externalTransactionId = externalTransactionId;
	}
}
