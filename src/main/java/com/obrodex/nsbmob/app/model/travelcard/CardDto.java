package com.obrodex.nsbmob.app.model.travelcard;

import java.io.Serializable;
import java.util.List;

/**
 * A customer's travel card and the contracts loaded on it.
 */
public class CardDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNumber;
	public List<CardContractDto> cardContracts;

	public String getCardNumber() {
		return cardNumber;
	}

	public List<CardContractDto> getCardContracts() {
		return cardContracts;
	}
}
