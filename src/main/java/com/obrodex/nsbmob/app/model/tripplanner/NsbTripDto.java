/*
 * A trip between two stations. Every constructor marks it with TripResource.nsbTrip, and its label
 * is built from the two station names.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.model.AbstractTripDto;

import java.io.Serializable;
import java.util.Date;

public class NsbTripDto extends AbstractTripDto implements Serializable{
	private static final long serialVersionUID = 5517875859625317417L;
	
	public StationDto fromStation;
	public StationDto toStation;
	
	public NsbTripDto()
	{
		tripResource = TripResource.nsbTrip;
	}
	
	public NsbTripDto(int tripId, StationDto fromStation, StationDto toStation, TripType tripType, Date timestamp)
	{
		this.id = tripId;
		this.tripResource = TripResource.nsbTrip;
		this.fromStation = fromStation;
		this.toStation = toStation;
		this.type = tripType;
		// Copies the timestamp into a new Date, so later changes to the caller's Date do not alter
		// this trip. timestamp must not be null.
		Date d = new Date();
		d.setTime(timestamp.getTime());
		this.timestamp = d;
	}
	
	public NsbTripDto(StationDto fromStation, StationDto toStation, TripType type)
	{
		this.tripResource = TripResource.nsbTrip;
		this.fromStation = fromStation;
		this.toStation = toStation;
		this.type = type;
	}

	/**
	 * Needs both stations set. For stations named A and B it returns "A - B".
	 */
	@Override
	public String getTripLabel() {
		return this.fromStation.name + " - " + this.toStation.name;
	}
}
