/*
 * Represents a trip between two ExtendedLocationDto stops, built on the shared AbstractTripDto
 * fields. Every constructor sets tripResource to ruterTrip. The label shown for the trip joins the
 * names of the two stops.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.ruter.RuterTripDto;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class LocationTrip extends AbstractTripDto implements Serializable {

	private static final long serialVersionUID = 694875968785280393L;

	public ExtendedLocationDto departureStop;
	public ExtendedLocationDto arrivalStop;


	public LocationTrip(TripType type, ExtendedLocationDto departureStop, ExtendedLocationDto arrivalStop) {
		// Delegates with id 0 and the current time as the timestamp.
		this(0, type, departureStop, arrivalStop, Calendar.getInstance().getTime());
	}

	public LocationTrip(int id, TripType type, ExtendedLocationDto departureStop, ExtendedLocationDto arrivalStop, Date timestamp) {
		this.id = id;
		this.tripResource = TripResource.ruterTrip;
		this.type = type;
		this.departureStop = departureStop;
		this.arrivalStop = arrivalStop;
		this.timestamp = timestamp;
	}

	public LocationTrip(RuterTripDto ruterTrip) {
		this.id = ruterTrip.id;
		this.tripResource = TripResource.ruterTrip;
		this.type = ruterTrip.type;
		// The Ruter stops are wrapped and tagged with the RUTER operator.
		this.departureStop = new ExtendedLocationDto(ruterTrip.departureStop, OperatorEnum.RUTER);
		this.arrivalStop = new ExtendedLocationDto(ruterTrip.arrivalStop, OperatorEnum.RUTER);
		this.timestamp = ruterTrip.timestamp;
	}

	@Override
	public String getTripLabel() {
		// Both stops must be non-null. For example, stops named A and B give the label "A - B".
		return departureStop.getName() + " - " + arrivalStop.getName();
	}

	

	
}
