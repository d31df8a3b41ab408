/*
 * Request for a browser payment of an order: guid, whether to store a payment agreement, client
 * IP, language and gift certificate value codes. Both constructors create an empty code list, so
 * codes are added one at a time with addGiftCertificateValueCode; no setter replaces the list.
 */
package com.obrodex.nsbmob.app.model.order.payment;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrowserPaymentRequestDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderGuid;
	private boolean storePaymentAgreement;
	private String clientIp;
	private LocaleText.LocaleEnum language;
	private List<String> giftCertificateValueCodes;
	
	/**
	 * The no-argument constructor leaves guid, IP and language null and storePaymentAgreement
	 * false.
	 */
	public BrowserPaymentRequestDto() {
		super();
		this.giftCertificateValueCodes = new ArrayList<>();
	}

	public BrowserPaymentRequestDto(String orderGuid, boolean storePaymentAgreement, String clientIp, LocaleText.LocaleEnum language) {
		this.orderGuid = orderGuid;
		this.storePaymentAgreement = storePaymentAgreement;
		this.clientIp = clientIp;
		this.language = language;
		this.giftCertificateValueCodes = new ArrayList<>();
	}

	/**
	 * The text covers the guid, flag, client IP and language but not the gift certificate codes.
	 */
	@Override
	public String toString() {
		return "BrowserPaymentRequestDto [orderGuid=" + orderGuid + ", storePaymentAgreement=" + storePaymentAgreement + ", clientIp=" + clientIp + ", language=" + language + "]";
	}

	public String getOrderGuid() {
		return orderGuid;
	}
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}
	public boolean isStorePaymentAgreement() {
		return storePaymentAgreement;
	}
	public void setStorePaymentAgreement(boolean storePaymentAgreement) {
		this.storePaymentAgreement = storePaymentAgreement;
	}
	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public LocaleText.LocaleEnum getLanguage() {
		return language;
	}
	public void setLanguage(LocaleText.LocaleEnum language) {
		this.language = language;
	}
	/**
	 * Returns the field itself, so changes made through it show up in this request.
	 */
	public List<String> getGiftCertificateValueCodes() {
		return giftCertificateValueCodes;
	}
	public void addGiftCertificateValueCode(String giftCertificateValueCode) {
		this.giftCertificateValueCodes.add(giftCertificateValueCode);
	}
}
