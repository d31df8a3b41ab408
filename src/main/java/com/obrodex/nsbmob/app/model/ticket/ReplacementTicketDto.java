package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;

/**
 * A ticket that the customer may replace, as the backend lists them; stored by its ticket id.
 */
public class ReplacementTicketDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private long ticketId;

	public long getTicketId() {
		return ticketId;
	}
}
