/*
 * Result of a special accommodation lookup: one passenger category, the accommodations available
 * for it, and a map of maximum passengers per category. None of its fields carry @Expose. The
 * passenger category and the map have setters, but the accommodation list has only a getter.
 */
package com.obrodex.nsbmob.app.model.order;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SpecialAccommodationResultLiteDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private PassengerCategoryDto passengerCategory;
	/**
	 * Nothing in this class assigns this field, so it gets a value only from reflection-based
	 * filling such as deserialization. Otherwise it reads as null.
	 */
	private List<AvailableAccommodationDto> availableAccommodations;
	/**
	 * Both keys and values are strings, so callers must parse the maximum counts themselves.
	 */
	private HashMap<String, String> maxPassengersPerCategory;

	public HashMap<String, String> getMaxPassengersPerCategory() {
		return maxPassengersPerCategory;
	}

	public void setMaxPassengersPerCategory(
			HashMap<String, String> maxPassengersPerCategory) {
		this.maxPassengersPerCategory = maxPassengersPerCategory;
	}

	@Override
	public String toString() {
		return "AccommodationResultLite [passengerCategory="
				+ passengerCategory + ", availableAccommodations="
				+ availableAccommodations + ", maxPassengersPerCategory="
				+ maxPassengersPerCategory + "]";
	}

	public PassengerCategoryDto getPassengerCategory() {
		return passengerCategory;
	}

	public void setPassengerCategory(PassengerCategoryDto passengerCategory) {
		this.passengerCategory = passengerCategory;
	}

	public List<AvailableAccommodationDto> getAvailableAccommodations() {
		return availableAccommodations;
	}

}
