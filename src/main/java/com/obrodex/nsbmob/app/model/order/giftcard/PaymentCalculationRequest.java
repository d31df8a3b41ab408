/*
 * Request carrying an order guid and the value codes of the gift certificates to apply to it. The
 * constructor reduces each certificate to its code.
 */
package com.obrodex.nsbmob.app.model.order.giftcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentCalculationRequest implements Serializable {

	private static final long serialVersionUID = 1097552298677196252L;
	private String orderGuid;
	private List<String> giftCertificateValueCodes;
	
	public PaymentCalculationRequest(String orderGuid, List<GiftCertificate> giftCertificates) {
		this.orderGuid = orderGuid;
		this.giftCertificateValueCodes = new ArrayList<>();
		// Codes are copied in list order, one per certificate, so a certificate whose value code
		// was never set adds a null entry. A null list throws NullPointerException here.
		for (GiftCertificate giftCert : giftCertificates) {
			giftCertificateValueCodes.add(giftCert.getValueCode());
		}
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

	public void setGiftCertificateValueCodes(List<String> giftCertificateValueCodes) {
		this.giftCertificateValueCodes = giftCertificateValueCodes;
	}
}
