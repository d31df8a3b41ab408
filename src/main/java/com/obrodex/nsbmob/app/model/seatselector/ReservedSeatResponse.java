/*
 * Serializable wrapper around a list of SeatDto for reserved seats. The list stays null until
 * setList is called.
 */
package com.obrodex.nsbmob.app.model.seatselector;

import com.obrodex.nsbmob.app.model.ticket.SeatDto;

import java.io.Serializable;
import java.util.List;

public class ReservedSeatResponse implements Serializable{
	private static final long serialVersionUID = -8866660023544378700L;
	
	private List<SeatDto> list;

	public List<SeatDto> getList() {
		return list;
	}

	public void setList(List<SeatDto> list) {
		this.list = list;
	}
}
