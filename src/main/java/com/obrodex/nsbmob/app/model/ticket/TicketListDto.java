/*
 * Steps through a list of tickets one at a time. The current index is kept in position, which
 * starts at 0.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;
import java.util.List;

public class TicketListDto implements Serializable {

	private static final long serialVersionUID = 2337962352365606314L;

	int position = 0;
	List<TicketDto> ticketList;

	public TicketListDto(List<TicketDto> ticketList) {
		this.ticketList = ticketList;
	}

	public List<TicketDto> getTicketList() {
		return ticketList;
	}

	public boolean isFirst() {
		return position == 0;
	}

	public boolean isLast() {
		return position == ticketList.size() - 1;
	}

	public TicketDto getCurrentTicket() {
		return ticketList.get(position);
	}

	public int size() {
		return ticketList.size();
	}

	/**
	 * Callers test isFirst before previous and isLast before next, because getCurrentTicket needs
	 * position between 0 and size() - 1.
	 */
	public void previous() {
		position--;
	}

	public void next() {
		position++;
	}

}
