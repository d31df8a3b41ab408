/*
 * Counts how many passengers of one category are picked, starting at zero; SelectedPassengers
 * turns each count into that many passengers.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers;

import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.util.AppUtils;

/**
 * How many passengers of one category are chosen in the passenger picker.
 */
public class PassengerSelection {

	private final PassengerCategoryDto passengerCategory;
	private int count;

	public PassengerSelection(PassengerCategoryDto passengerCategory) {
		this.passengerCategory = passengerCategory;
	}

	public PassengerCategoryDto getPassengerCategory() {
		return passengerCategory;
	}

	public int getCount() {
		return count;
	}

	public void increment() {
		count++;
	}

	public void decrement() {
		// No lower bound is kept here; a count of zero or below yields no passengers in
		// SelectedPassengers.
		count--;
	}

	public String getName() {
		return AppUtils.getLocalizedText(passengerCategory.getCategoryName());
	}
}
