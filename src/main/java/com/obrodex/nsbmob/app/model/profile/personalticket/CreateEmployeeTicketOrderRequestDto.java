package com.obrodex.nsbmob.app.model.profile.personalticket;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

/**
 * Asks for a ticket under a customer's ticket right, valid from the date given.
 */
public class CreateEmployeeTicketOrderRequestDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int customerId;
	private NSBDate date;

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public void setDate(NSBDate date) {
		this.date = date;
	}
}
