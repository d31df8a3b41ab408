/*
 * Request for an app payment of an order, carrying the payment type, gift certificate value codes
 * and an optional scheme. The constructor starts with an empty code list and a null scheme, which
 * callers fill through addGiftCertificateValueCode and setScheme.
 */
package com.obrodex.nsbmob.app.model.order.payment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppPaymentRequestDto implements Serializable {

	private static final long serialVersionUID = 1784401821536759322L;
	private String orderGuid;
	private AppPaymentTypeEnum type;
	private List<String> giftCertificateValueCodes;
	private String scheme;

	public AppPaymentRequestDto(String orderGuid, AppPaymentTypeEnum type) {

		this.orderGuid = orderGuid;
		this.type = type;
		// Starting with an empty list lets addGiftCertificateValueCode work right after
		// construction.
		this.giftCertificateValueCodes = new ArrayList<>();
		this.scheme = null;
	}

	public AppPaymentTypeEnum getType() {
		return type;
	}

	public void setType(AppPaymentTypeEnum type) {
		this.type = type;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public List<String> getGiftCertificateValueCodes() {
		return giftCertificateValueCodes;
	}

	/**
	 * Replaces the list that the add method writes to; passing null makes later adds throw
	 * NullPointerException.
	 */
	public void setGiftCertificateValueCodes(List<String> giftCertificateValueCodes) {
		this.giftCertificateValueCodes = giftCertificateValueCodes;
	}
	
	public void addGiftCertificateValueCode(String giftCertificateValueCode) {
		this.giftCertificateValueCodes.add(giftCertificateValueCode);
	}	

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	@Override
	public String toString() {
		return "AppPaymentRequestDto{" +
			   "orderGuid='" + orderGuid + '\'' +
			   ", type=" + type +
			   ", giftCertificateValueCodes=" + giftCertificateValueCodes +
			   ", scheme='" + scheme + '\'' +
			   '}';
	}
}
