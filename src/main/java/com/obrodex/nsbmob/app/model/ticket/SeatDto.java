/*
 * Describes one seat by its text label and key, its car, class and seat numbers, its position in
 * the car, and localized accommodation descriptions. Every field carries @Expose, so each one is
 * still serialized when Gson is set to include only exposed fields. The class is also
 * Java-serializable with a fixed serialVersionUID.
 */
package com.obrodex.nsbmob.app.model.ticket;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

public class SeatDto implements Serializable {

	private static final long serialVersionUID = 8091249133692479336L;

	@Expose
	private String seat;
	
	@Expose
	private String seatKey;
	
	@Expose
	private int carNumber;
	
	@Expose
	private int seatClass;
	
	@Expose
	private int seatNumber;
	
	@Expose
	private SeatLocationEnum seatLocation;
	
	@Expose
	private List<LocaleText> accommodationDescription;
	
	/**
	 * Prints all seven fields in declaration order. The accommodation list prints through its own
	 * toString, and null fields print as "null".
	 */
	@Override
	public String toString()
	{
		return "SeatDto [seat=" + seat + ", seatKey=" + seatKey + 
				", carNumber=" + carNumber + ", seatClass=" + seatClass + 
				", seatNumber=" + seatNumber + ", seatLocation=" + seatLocation + 
				", accommodationDescription=" + accommodationDescription + "]";	
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public String getSeatKey() {
		return seatKey;
	}

	public void setSeatKey(String seatKey) {
		this.seatKey = seatKey;
	}

	public int getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(int carNumber) {
		this.carNumber = carNumber;
	}

	public int getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(int seatClass) {
		this.seatClass = seatClass;
	}

	public int getSeatNumber() {
		return seatNumber;
	}

	public void setSeatNumber(int seatNumber) {
		this.seatNumber = seatNumber;
	}

	public SeatLocationEnum getSeatLocation() {
		return seatLocation;
	}

	public void setSeatLocation(SeatLocationEnum seatLocation) {
		this.seatLocation = seatLocation;
	}

	public List<LocaleText> getAccommodationDescription() {
		return accommodationDescription;
	}

	public void setAccommodationDescription(
			List<LocaleText> accommodationDescription) {
		this.accommodationDescription = accommodationDescription;
	}
}
