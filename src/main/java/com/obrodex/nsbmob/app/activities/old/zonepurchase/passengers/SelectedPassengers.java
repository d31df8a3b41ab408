/*
 * Holds the chosen passengers as a list of Passenger objects, one per person, built from a single
 * passenger, a single category or the counts of a picker. Several getters are aliases: the single
 * category is the first passenger's, and the id list serves as the request form.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers;

import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The passengers chosen for a zone or period ticket order.
 */
public class SelectedPassengers implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * getPassengers returns this list itself, so changes made through it change the selection.
	 */
	private final List<Passenger> passengers = new ArrayList<Passenger>();

	public SelectedPassengers() {
	}

	public SelectedPassengers(Passenger passenger) {
		passengers.add(passenger);
	}

	public SelectedPassengers(PassengerCategoryDto category) {
		addPassenger(category);
	}

	/** One passenger for each count of each selection. */
	public SelectedPassengers(List<PassengerSelection> selections) {
		for (PassengerSelection selection : selections) {
			for (int i = 0; i < selection.getCount(); i++) {
				addPassenger(selection.getPassengerCategory());
			}
		}
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}

	public void addPassenger(PassengerCategoryDto category) {
		passengers.add(new Passenger(category));
	}

	public boolean hasPassengers() {
		return !passengers.isEmpty();
	}

	public boolean hasSelection() {
		return hasPassengers();
	}

	public Passenger getFirstPassenger() {
		return passengers.isEmpty() ? null : passengers.get(0);
	}

	public Passenger getSelectedPassenger() {
		return getFirstPassenger();
	}

	public PassengerCategoryDto getSelectedCategory() {
		return getPassengerCategory();
	}

	public PassengerCategoryDto getPassengerCategory() {
		// Null when there are no passengers; with mixed categories, only the first passenger's
		// category is returned.
		return passengers.isEmpty() ? null : passengers.get(0).getPassengerCategory();
	}

	/** The category id of each passenger, as an order request takes them. */
	public List<Integer> getPassengerCategoryIds() {
		// One id per passenger, duplicates kept: two adults and a child give the adult id twice
		// and the child id once, in passenger order.
		List<Integer> ids = new ArrayList<Integer>();
		for (Passenger passenger : passengers) {
			ids.add(passenger.getPassengerCategory().getCategoryId());
		}
		return ids;
	}

	public List<Integer> getPassengerCategories() {
		return getPassengerCategoryIds();
	}

	public List<Integer> toRequestPassengers() {
		return getPassengerCategoryIds();
	}

	/** "2 Voksen, 1 Barn": the count of each category in the order first chosen. */
	public String getDescription() {
		List<PassengerCategoryDto> categories = new ArrayList<PassengerCategoryDto>();
		List<Integer> counts = new ArrayList<Integer>();
		for (Passenger passenger : passengers) {
			// indexOf uses equals, so equal categories are counted together even when they are
			// different objects.
			int index = categories.indexOf(passenger.getPassengerCategory());
			if (index < 0) {
				categories.add(passenger.getPassengerCategory());
				counts.add(1);
			} else {
				counts.set(index, counts.get(index) + 1);
			}
		}
		StringBuilder builder = new StringBuilder();
		// Passengers Voksen, Barn, Voksen give categories [Voksen, Barn] and counts [2, 1]; no
		// passengers give an empty string.
		for (int i = 0; i < categories.size(); i++) {
			if (i > 0) {
				builder.append(", ");
			}
			builder.append(counts.get(i)).append(' ').append(AppUtils.getLocalizedText(categories.get(i).getCategoryName()));
		}
		return builder.toString();
	}
}
