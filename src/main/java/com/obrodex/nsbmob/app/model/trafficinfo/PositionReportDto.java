/*
 * Serializable data object for one station stop of a train: the station, its platform, and arrival
 * and departure times in three forms (scheduled, estimated, actual), plus delays in whole minutes.
 * It is filled either by the no-argument constructor and the setters or by the ten-argument
 * constructor. No method computes or checks anything, so the delays are stored as given and are
 * not derived from the times. Any reference field may be null, and either delay may be 0, until it
 * is set.
 */
package com.obrodex.nsbmob.app.model.trafficinfo;

import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class PositionReportDto implements Serializable {
	
	/**
	 * Fixed serial version, so serialized instances stay readable while the field layout stays
	 * compatible. Change it only when the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = -2996832668154071469L;
	
	private StationDto stationDto;
	private String platform;
	/**
	 * Actual times as reported; each is null until set through the constructor or a setter.
	 */
	private NSBDate actualArrivalTime;
	private NSBDate actualDepartureTime;

	/**
	 * Scheduled and estimated times are kept beside the actual ones; nothing here relates the
	 * three kinds of time or checks their order.
	 */
	private NSBDate scheduledArrivalTime;
	private NSBDate scheduledDepartureTime;
	private NSBDate estimatedArrivalTime;
	private NSBDate estimatedDepartureTime;

	/**
	 * Delays in whole minutes, stored as given rather than computed from the times above. An unset
	 * delay reads as 0, the same as a delay of zero.
	 */
	private int arrivalDelayInMinutes;
	private int departureDelayInMinutes;
	
	/**
	 * Leaves every reference null and both delays 0, so the object can be filled through the
	 * setters.
	 */
	public PositionReportDto() {
		
	}

	/**
	 * Takes the values in field order. The six NSBDate parameters share one type, so the compiler
	 * does not catch two of them swapped.
	 */
	public PositionReportDto(StationDto stationDto, String platform, NSBDate actualArrivalTime,
			NSBDate actualDepartureTime, NSBDate scheduledArrivalTime, NSBDate scheduledDepartureTime,
			NSBDate estimatedArrivalTime, NSBDate estimatedDepartureTime, int arrivalDelayInMinutes,
			int departureDelayInMinutes) {
		super();
		this.stationDto = stationDto;
		this.platform = platform;
		this.actualArrivalTime = actualArrivalTime;
		this.actualDepartureTime = actualDepartureTime;
		this.scheduledArrivalTime = scheduledArrivalTime;
		this.scheduledDepartureTime = scheduledDepartureTime;
		this.estimatedArrivalTime = estimatedArrivalTime;
		this.estimatedDepartureTime = estimatedDepartureTime;
		this.arrivalDelayInMinutes = arrivalDelayInMinutes;
		this.departureDelayInMinutes = departureDelayInMinutes;
	}

	@Override
	public String toString() {
		// Prints every field by name, each through its own toString; a null field prints as null.
		return "PositionReportDto [stationDto=" + stationDto + ", platform=" + platform + ", actualArrivalTime="
				+ actualArrivalTime + ", actualDepartureTime=" + actualDepartureTime + ", scheduledArrivalTime="
				+ scheduledArrivalTime + ", scheduledDepartureTime=" + scheduledDepartureTime
				+ ", estimatedArrivalTime=" + estimatedArrivalTime + ", estimatedDepartureTime="
				+ estimatedDepartureTime + ", arrivalDelayInMinutes=" + arrivalDelayInMinutes
				+ ", departureDelayInMinutes=" + departureDelayInMinutes + "]";
	}

	public StationDto getStationDto() {
		return stationDto;
	}

	public void setStationDto(StationDto stationDto) {
		this.stationDto = stationDto;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public NSBDate getActualArrivalTime() {
		return actualArrivalTime;
	}

	public void setActualArrivalTime(NSBDate actualArrivalTime) {
		this.actualArrivalTime = actualArrivalTime;
	}

	public NSBDate getActualDepartureTime() {
		return actualDepartureTime;
	}

	public void setActualDepartureTime(NSBDate actualDepartureTime) {
		this.actualDepartureTime = actualDepartureTime;
	}

	public NSBDate getScheduledArrivalTime() {
		return scheduledArrivalTime;
	}

	public void setScheduledArrivalTime(NSBDate scheduledArrivalTime) {
		this.scheduledArrivalTime = scheduledArrivalTime;
	}

	public NSBDate getScheduledDepartureTime() {
		return scheduledDepartureTime;
	}

	public void setScheduledDepartureTime(NSBDate scheduledDepartureTime) {
		this.scheduledDepartureTime = scheduledDepartureTime;
	}

	public NSBDate getEstimatedArrivalTime() {
		return estimatedArrivalTime;
	}

	public void setEstimatedArrivalTime(NSBDate estimatedArrivalTime) {
		this.estimatedArrivalTime = estimatedArrivalTime;
	}

	public NSBDate getEstimatedDepartureTime() {
		return estimatedDepartureTime;
	}

	public void setEstimatedDepartureTime(NSBDate estimatedDepartureTime) {
		this.estimatedDepartureTime = estimatedDepartureTime;
	}

	public int getArrivalDelayInMinutes() {
		return arrivalDelayInMinutes;
	}

	public void setArrivalDelayInMinutes(int arrivalDelayInMinutes) {
		this.arrivalDelayInMinutes = arrivalDelayInMinutes;
	}

	public int getDepartureDelayInMinutes() {
		return departureDelayInMinutes;
	}

	public void setDepartureDelayInMinutes(int departureDelayInMinutes) {
		this.departureDelayInMinutes = departureDelayInMinutes;
	}
	
	

	
	
}
