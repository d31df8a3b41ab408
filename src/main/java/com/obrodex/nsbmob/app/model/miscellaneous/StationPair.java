/*
 * Holds an immutable from/to pair of stations, and Gson can serialize both fields.
 */
package com.obrodex.nsbmob.app.model.miscellaneous;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.io.Serializable;

public class StationPair implements Serializable {	
	private static final long serialVersionUID = 7696512461514303937L;
	
	@Expose
	private final StationDto fromStation;
	/**
	 * The final fields cannot be reassigned, but the StationDto objects they point to are shared,
	 * not copied.
	 */
	@Expose
	private final StationDto toStation;
	
	public StationPair(StationDto fromStation, StationDto toStation) {
		this.fromStation = fromStation;
		this.toStation = toStation;
	}
	
	public StationDto getFromStation() {
		return fromStation;
	}
	public StationDto getToStation() {
		return toStation;
	}
}
