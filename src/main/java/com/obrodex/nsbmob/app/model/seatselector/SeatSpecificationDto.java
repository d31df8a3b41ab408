/*
 * Pairs a carriage number with a seat number, both set once by the constructor with no range
 * check.
 */
package com.obrodex.nsbmob.app.model.seatselector;

import java.io.Serializable;

/**
 * A seat by its carriage and seat number.
 */
public class SeatSpecificationDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int carNumber;
	private int seatNumber;

	public SeatSpecificationDto(int carNumber, int seatNumber) {
		this.carNumber = carNumber;
		this.seatNumber = seatNumber;
	}

	public int getCarNumber() {
		return carNumber;
	}

	public int getSeatNumber() {
		return seatNumber;
	}
}
