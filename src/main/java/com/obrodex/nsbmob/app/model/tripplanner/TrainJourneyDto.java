/*
 * Holds one train's run as two stations, two NSBDate times and a train number. LegDto reads its
 * departure and arrival stations from this object.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

/**
 * One train's run between two stations, as ordered, shown on tickets and sent back when booking
 * seats or accommodation.
 */
public class TrainJourneyDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private StationDto departureStation;
	private StationDto arrivalStation;
	private NSBDate departureTime;
	private NSBDate arrivalTime;
	private int trainNumber;

	/**
	 * The no-argument constructor leaves every reference field null and trainNumber at 0.
	 */
	public TrainJourneyDto() {
	}

	/**
	 * Stores the given station and time references directly, without copying them, so later
	 * changes to those objects show through the getters.
	 */
	public TrainJourneyDto(StationDto departureStation, StationDto arrivalStation, NSBDate departureTime,
			NSBDate arrivalTime, int trainNumber) {
		this.departureStation = departureStation;
		this.arrivalStation = arrivalStation;
		this.departureTime = departureTime;
		this.arrivalTime = arrivalTime;
		this.trainNumber = trainNumber;
	}

	public StationDto getDepartureStation() {
		return departureStation;
	}

	public StationDto getArrivalStation() {
		return arrivalStation;
	}

	public NSBDate getDepartureTime() {
		return departureTime;
	}

	public NSBDate getArrivalTime() {
		return arrivalTime;
	}

	public int getTrainNumber() {
		return trainNumber;
	}
}
