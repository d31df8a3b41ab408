/*
 * Request to confirm an order, carrying the order guid, a password, gift certificate ids and,
 * optionally, a stored payment agreement id and browser or app payment transaction ids. Gift
 * certificate ids are kept as strings: addGiftCertificate turns each int id into its decimal text.
 */
package com.obrodex.nsbmob.app.model.order.payment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Neither constructor takes this value; it is set only through setPaymentAgreementId.
	 */
	private String paymentAgreementId;
	private String orderGuid;
	private String password;
	private List<String> giftCertificateIds;
	private String browserPaymentTransactionId;
	private String appPaymentTransactionId;

	public ConfirmOrderRequest(String orderGuid, String password, String browserPaymentTransactionId, String appPaymentTransactionId) {
		this.orderGuid = orderGuid;
		this.password = password;
		this.browserPaymentTransactionId = browserPaymentTransactionId;
		this.appPaymentTransactionId = appPaymentTransactionId;
		this.giftCertificateIds = new ArrayList<>();
	}

	/**
	 * This form leaves both transaction ids null.
	 */
	public ConfirmOrderRequest(String orderGuid, String password) {
		this.orderGuid = orderGuid;
		this.password = password;
		this.giftCertificateIds = new ArrayList<>();
	}
	
	/**
	 * For example, id 42 is stored as "42", and the same id added twice appears twice.
	 */
	public void addGiftCertificate(int giftCertificateId) {
		this.giftCertificateIds.add(String.valueOf(giftCertificateId));
	}
	
	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBrowserPaymentTransactionId() {
		return browserPaymentTransactionId;
	}
	
	public void setBrowserPaymentTransactionId(String paymentTransactionId) {
		this.browserPaymentTransactionId = paymentTransactionId;
	}

	public List<String> getGiftCertificateIds() {
		return giftCertificateIds;
	}

	/**
	 * Replaces the list; a null value here makes addGiftCertificate throw NullPointerException.
	 */
	public void setGiftCertificateIds(List<String> giftCertificateIds) {
		this.giftCertificateIds = giftCertificateIds;
	}

	public String getPaymentAgreementId() {
		return paymentAgreementId;
	}

	public void setPaymentAgreementId(String paymentAgreementId) {
		this.paymentAgreementId = paymentAgreementId;
	}

	public String getAppPaymentTransactionId() {
		return appPaymentTransactionId;
	}

	public void setAppPaymentTransactionId(String appPaymentTransactionId) {
		this.appPaymentTransactionId = appPaymentTransactionId;
	}
}
