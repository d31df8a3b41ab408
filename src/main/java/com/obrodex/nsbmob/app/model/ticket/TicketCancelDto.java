/*
 * Counts cancelled tickets against the total for one ticket list.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;
import java.util.List;

public class TicketCancelDto implements Serializable {

	private static final long serialVersionUID = 2204932199968254321L;

	int tickets;
	int canceledTickets;

	public TicketCancelDto(List<TicketDto> ticketList) {

		// A null list leaves both counts at 0, so isAllTicketCanceled returns true at once.
		if (ticketList != null) {

			tickets = ticketList.size();
			for (TicketDto t : ticketList) {
				if (t.isCanceled()) {
					canceledTickets++;
				}
			}
		}

	}

	public void cancelTicket() {
		canceledTickets++;
	}

	/**
	 * For example, 3 tickets with 1 cancelled, then two cancelTicket calls, gives 3 >= 3, so it
	 * returns true.
	 */
	public boolean isAllTicketCanceled() {
		return canceledTickets >= tickets;
	}

}
