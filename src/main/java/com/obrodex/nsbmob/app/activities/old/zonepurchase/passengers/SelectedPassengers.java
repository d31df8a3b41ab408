package com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers;

import com.obrodex.nsbmob.app.model.order.Passenger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The passengers chosen for a zone or period ticket order.
 */
public class SelectedPassengers implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Passenger> passengers = new ArrayList<Passenger>();

	public SelectedPassengers(Passenger passenger) {
		passengers.add(passenger);
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}
}
