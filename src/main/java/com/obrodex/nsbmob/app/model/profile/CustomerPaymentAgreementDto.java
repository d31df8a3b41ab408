package com.obrodex.nsbmob.app.model.profile;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

/**
 * A payment card the customer has stored, shown by its masked number or nickname.
 */
public class CustomerPaymentAgreementDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String cardType;
	private String maskedCardNumber;
	private String nickName;
	private NSBDate expirationDate;
	private boolean defaultPaymentAgreement;

	public CustomerPaymentAgreementDto() {
	}

	/** An entry shown by the label given in place of a card number, such as the new-card row. */
	public CustomerPaymentAgreementDto(long id, String maskedCardNumber) {
		this.id = id;
		this.maskedCardNumber = maskedCardNumber;
	}

	public long getId() {
		return id;
	}

	public String getCardType() {
		return cardType;
	}

	public String getMaskedCardNumber() {
		return maskedCardNumber;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public NSBDate getExpirationDate() {
		return expirationDate;
	}

	public boolean isDefaultPaymentAgreement() {
		return defaultPaymentAgreement;
	}

	/** The masked number with its expiry, e.g. "**** 1234 (06/27)". */
	public String getGuiString() {
		return expirationDate == null ? maskedCardNumber
				: maskedCardNumber + " (" + expirationDate.getMMyyFormat() + ")";
	}
}
