/*
 * Serializable result for one ticket's binary data request, holding the ticket data string, an
 * optional TicketAnimationDto and a void flag, all set and read through plain accessors.
 */
package com.obrodex.nsbmob.app.model.ticket.binarydata;

import com.obrodex.nsbmob.app.model.ticket.TicketAnimationDto;

import java.io.Serializable;

public class BinaryTicketDataResponse
		implements Serializable {

	private static final long serialVersionUID = 40867818325854810L;

	private TicketAnimationDto animation;
	private String ticketData;
	/**
	 * Starts false, so a response counts as not void unless setVoid(true) is called.
	 */
	private boolean isVoid = false;

	public TicketAnimationDto getAnimation () {
		return animation;
	}

	public void setAnimation (TicketAnimationDto animation) {
		this.animation = animation;
	}

	public String getTicketData () {
		return ticketData;
	}

	public void setTicketData (String ticketData) {
		this.ticketData = ticketData;
	}

	public boolean isVoid () {
		return isVoid;
	}

	public void setVoid (boolean isVoid) {
		this.isVoid = isVoid;
	}

}
