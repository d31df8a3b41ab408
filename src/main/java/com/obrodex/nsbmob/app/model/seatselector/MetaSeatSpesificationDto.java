package com.obrodex.nsbmob.app.model.seatselector;

import java.io.Serializable;

/**
 * A seat in a carriage's layout.
 */
public class MetaSeatSpesificationDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int seatNumber;

	public int getSeatNumber() {
		return seatNumber;
	}
}
