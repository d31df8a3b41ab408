/*
 * Pairs a payment method with the stored payment agreement chosen for it. The agreement
 * constructor fixes the method to PAYMENT_CARD, the method constructor leaves the agreement null,
 * and equals compares both fields.
 */
package com.obrodex.nsbmob.app.model.order.payment;

import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;

import java.io.Serializable;

// Container holding payment method
public class PaymentMethodContainer implements Serializable {

	private PaymentMethod paymentMethod;
	private CustomerPaymentAgreementDto selectedPaymentAgreement;

	public PaymentMethodContainer(CustomerPaymentAgreementDto selectedPaymentAgreement) {
		this.paymentMethod = PaymentMethod.PAYMENT_CARD;
		this.selectedPaymentAgreement = selectedPaymentAgreement;
	}
	
	public PaymentMethodContainer(PaymentMethod paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}
	
	public CustomerPaymentAgreementDto getSelectedPaymentAgreement() {
		return selectedPaymentAgreement;
	}
	
	@Override
	public String toString() {
		return "PaymentMethodContainer{" +
			   "paymentMethod=" + paymentMethod +
			   ", selectedPaymentAgreement=" + selectedPaymentAgreement +
			   '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PaymentMethodContainer that = (PaymentMethodContainer) o;

		if (paymentMethod != that.paymentMethod) return false;
		// The agreement is compared by its own equals, and two null agreements count as equal, so
		// two containers built from the same method alone are equal.
		return selectedPaymentAgreement != null ? selectedPaymentAgreement.equals(that.selectedPaymentAgreement) :
				   that.selectedPaymentAgreement == null;
	}

}
