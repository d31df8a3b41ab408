/*
 * Holds a search for subscription trains: the two stations, a from/to date range, a train type and
 * the days. The enum trainType is not marked @Expose, so its ordinal is kept in exposedTrainType,
 * which setTrainType updates each time the type is set.
 */
package com.obrodex.nsbmob.app.model.profile;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.DayEnum;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class SubscriptionQuery implements Serializable {


	private static final long serialVersionUID = 1L;

	@Expose
	private StationDto departureStation;
	
	@Expose
	private StationDto arrivalStation;

	@Expose
	private NSBDate from;

	@Expose
	private NSBDate to;

	private TrainType trainType;

	@Expose
	private int exposedTrainType;
	
	@Expose
	private List<DayEnum> days;
	
	public SubscriptionQuery() {
		super();
	}
	
	public SubscriptionQuery(final StationDto departureStation,
			final StationDto arrivalStation, final NSBDate from, NSBDate to,
			final TrainType trainType, final List<DayEnum> days) {
		super();
		this.departureStation = departureStation;
		this.arrivalStation = arrivalStation;
		this.from = from;
		this.to = to;
		this.days = days;
		// Goes through setTrainType rather than the field so that exposedTrainType is filled too;
		// trainType must not be null here.
		this.setTrainType(trainType);
	}

	public NSBDate getFrom() {
		return from;
	}

	public StationDto getDepartureStation() {
		return departureStation;
	}

	public void setDepartureStation(StationDto departureStation) {
		this.departureStation = departureStation;
	}

	public StationDto getArrivalStation() {
		return arrivalStation;
	}

	public void setArrivalStation(StationDto arrivalStation) {
		this.arrivalStation = arrivalStation;
	}

	public void setFrom(NSBDate from) {
		this.from = from;
	}

	public NSBDate getTo() {
		return to;
	}

	public void setTo(NSBDate to) {
		this.to = to;
	}

	public List<DayEnum> getDays() {
		return days;
	}

	public void setDays(List<DayEnum> days) {
		this.days = days;
	}

	/**
	 * Stores the enum and then its ordinal, so REGIONAL is stored as 1.
	 */
	public void setTrainType(TrainType trainType) {
		this.trainType = trainType;
		this.setExposedTrainType(this.trainType.ordinal());
	}

	public TrainType getTrainType() {
		return trainType;
	}

	/**
	 * Reads the ordinal from trainType rather than from the stored int.
	 */
	public int getExposedTrainType() {
		return trainType.ordinal();
	}

	public void setExposedTrainType(int exposedTrainType) {
		if (trainType != null) {
			this.exposedTrainType = trainType.ordinal();
		}
	}

	/**
	 * The ordinals 0, 1 and 2 are what end up in exposedTrainType, so reordering or inserting
	 * constants changes the values sent.
	 */
	public enum TrainType {
		ALL,
		REGIONAL,
		LOCAL
	}
}
