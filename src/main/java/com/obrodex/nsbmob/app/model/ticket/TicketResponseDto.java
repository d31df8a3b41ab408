package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;
import java.util.List;

/**
 * The backend's answer with an order's tickets.
 */
public class TicketResponseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TicketDto> ticketList;

	public List<TicketDto> getTicketList() {
		return ticketList;
	}
}
