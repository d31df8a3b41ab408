/*
 * Tracks the gift certificates and the payment method chosen for an order. The certificate list
 * can be set directly or rebuilt from a SparseArray, getTotalGiftCertificateValueInOre sums what
 * the certificates still hold, and equals treats a missing and an empty certificate list alike.
 */
package com.obrodex.nsbmob.app.model.order.payment;

import android.util.SparseArray;

import com.obrodex.nsbmob.app.model.order.giftcard.GiftCertificate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Container keeping all information about selected gift cards and payment method
public class SelectedPaymentContainer implements Serializable{

	private static final long serialVersionUID = -837818732472366996L;
	private List<GiftCertificate> selectedGiftCertificates;
	private PaymentMethodContainer selectedPayment;
	
	public SelectedPaymentContainer(List<GiftCertificate> selectedGiftCertificates, PaymentMethodContainer selectedPayment) {
		this.selectedGiftCertificates = selectedGiftCertificates;
		this.selectedPayment = selectedPayment;
	}

	public SelectedPaymentContainer() {
	}

	public List<GiftCertificate> getSelectedGiftCertificates() {
		return selectedGiftCertificates;
	}
	
	public void setSelectedGiftCertificates(List<GiftCertificate> selectedGiftCertificates) {
		this.selectedGiftCertificates = selectedGiftCertificates;
	}

	public PaymentMethodContainer getSelectedPayment() {
		return selectedPayment;
	}

	@Override
	public String toString() {
		return "SelectedPaymentContainer{" +
			   "selectedGiftCertificates=" + selectedGiftCertificates +
			   ", selectedPayment=" + selectedPayment +
			   '}';
	}

	/**
	 * Adds up each certificate's remaining amount, not its initial one; with no list the total is
	 * 0. For example, remaining amounts 20000 and 5000 give 25000.
	 */
	public int getTotalGiftCertificateValueInOre() {
		int total = 0;
		if (selectedGiftCertificates != null) {
			for (GiftCertificate giftCert : selectedGiftCertificates) {
				total += giftCert.getRemainingAmountInOre();
			}
		}
		return total;
	}

	/**
	 * Builds a new list from the array's values in index order, which for SparseArray is ascending
	 * key order, so adding or removing array entries later does not change this list.
	 */
	public void setSelectedGiftCertificates(SparseArray<GiftCertificate> selectedGiftCertificateMap) {
		this.selectedGiftCertificates = new ArrayList<GiftCertificate>();
		for (int i = 0; i < selectedGiftCertificateMap.size(); i++) {
			selectedGiftCertificates.add(selectedGiftCertificateMap.valueAt(i));
		}
	}

	public void setSelectedPayment(PaymentMethodContainer selectedPayment) {
		this.selectedPayment = selectedPayment;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SelectedPaymentContainer that = (SelectedPaymentContainer) o;

		// A null list and an empty list compare equal. Non-empty lists are compared element by
		// element in order, and because certificates match by id alone, lists with the same ids in
		// the same order are equal even if their amounts differ.
		if (selectedGiftCertificates != null && selectedGiftCertificates.size() > 0) {
			if (! selectedGiftCertificates.equals(that.selectedGiftCertificates))
				return false;
		} else if (that.selectedGiftCertificates != null && ! that.selectedGiftCertificates.isEmpty())
			return false;

		return selectedPayment != null ? selectedPayment.equals(that.selectedPayment) : that.selectedPayment == null;

	}
}
