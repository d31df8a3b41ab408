package com.obrodex.nsbmob.app.exceptions.ticket;

/**
 * Downloaded tickets could not be stored.
 */
public class TicketSaveException extends Exception {

	private static final long serialVersionUID = 1L;

	public TicketSaveException(String message) {
		super(message);
	}
}
