/*
 * Holds a card's balance, two creation flags and its contracts. It has only getters and no setters
 * or constructor arguments.
 */
package com.obrodex.nsbmob.app.model.nod;

import java.io.Serializable;
import java.util.List;

public class CardImageDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Without setters, this stays 0, both flags stay false and contracts stays null unless the
	 * fields are written without the methods shown.
	 */
	private int cardBalance;
	private boolean canCreatePeriodTicket;
	private boolean canCreateSingleTicket;
	private List<CardContractDto> contracts;

	@Override
	public String toString() {
		return "CardImageDto [cardBalance=" + cardBalance + ", canCreatePeriodTicket=" + canCreatePeriodTicket + ", canCreateSingleTicket=" + canCreateSingleTicket + ", contracts=" + contracts + "]";
	}

	public int getCardBalance() {
		return cardBalance;
	}

	public boolean isCanCreatePeriodTicket() {
		return canCreatePeriodTicket;
	}

	public boolean isCanCreateSingleTicket() {
		return canCreateSingleTicket;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<CardContractDto> getContracts() {
		return contracts;
	}

}
