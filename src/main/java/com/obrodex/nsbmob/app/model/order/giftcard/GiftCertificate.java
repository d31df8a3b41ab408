/*
 * Models one gift certificate with its status, validity and purchase dates, value code and
 * starting and remaining amounts as ints. Identity is the numeric id alone: equals and hashCode
 * ignore every other field, so lists and hash sets of certificates compare and deduplicate by id.
 */
package com.obrodex.nsbmob.app.model.order.giftcard;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class GiftCertificate implements Serializable {
	
	private static final long serialVersionUID = -8107483706110761830L;

	int id;
	GiftCertificateStatus status;
	NSBDate validToDate;
	NSBDate purchaseDate;
	/**
	 * The full constructor does not take the value code, so it stays null until setValueCode is
	 * called.
	 */
	String valueCode;
	int initialAmountOre;
	int remainingAmountInOre;
	
	public GiftCertificate(int id, GiftCertificateStatus status, NSBDate validToDate, NSBDate purchaseDate, int initialAmountOre, int remainingAmountInOre) {
		this.id = id;
		this.status = status;
		this.validToDate = validToDate;
		this.purchaseDate = purchaseDate;
		this.initialAmountOre = initialAmountOre;
		this.remainingAmountInOre = remainingAmountInOre;
	}

	@Override
	public String toString() {
		return "GiftCertificate [id=" + id + ", status=" + status + ", validToDate=" + validToDate + ", purchaseDate=" + purchaseDate + ", valueCode=" + valueCode + ", initialAmountOre=" + initialAmountOre + ", remainingAmountInOre=" + remainingAmountInOre + "]";
	}

	public GiftCertificate() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public GiftCertificateStatus getStatus() {
		return status;
	}

	public void setStatus(GiftCertificateStatus status) {
		this.status = status;
	}

	public NSBDate getValidToDate() {
		return validToDate;
	}

	public void setValidToDate(NSBDate validToDate) {
		this.validToDate = validToDate;
	}

	public NSBDate getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(NSBDate purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public int getInitialAmountOre() {
		return initialAmountOre;
	}

	public void setInitialAmountOre(int initialAmountOre) {
		this.initialAmountOre = initialAmountOre;
	}

	public int getRemainingAmountInOre() {
		return remainingAmountInOre;
	}

	public void setRemainingAmountInOre(int remainingAmountInOre) {
		this.remainingAmountInOre = remainingAmountInOre;
	}

	public String getValueCode() {
		return valueCode;
	}

	public void setValueCode(String valueCode) {
		this.valueCode = valueCode;
	}

	@Override
	public boolean equals(Object o) {
		// Two certificates with id 7 are equal even if one has 10000 remaining and the other 0.
		// Changing the id of a certificate already held in a hash set leaves it filed under its
		// old hash.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		GiftCertificate that = (GiftCertificate) o;
		return id == that.id;
	}

	@Override
	public int hashCode() {
		// Returns the id itself, which keeps hashCode consistent with the id-only equals.
		return id;
	}
}
