/*
 * Holds a mutable from/to station pair for a card contract, with getters, setters and a toString
 * that prints both.
 */
package com.obrodex.nsbmob.app.model.nod;

import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.io.Serializable;

public class StationDataDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both stations are null until set, and the StationDto objects are stored by reference.
	 */
	private StationDto fromStation;
	private StationDto toStation;

	@Override
	public String toString() {
		return "StationDataDto [fromStation=" + fromStation + ", toStation=" + toStation + "]";
	}

	public StationDto getFromStation() {
		return fromStation;
	}

	public StationDto getToStation() {
		return toStation;
	}

	public void setFromStation(StationDto fromStation) {
		this.fromStation = fromStation;
	}

	public void setToStation(StationDto toStation) {
		this.toStation = toStation;
	}

}
