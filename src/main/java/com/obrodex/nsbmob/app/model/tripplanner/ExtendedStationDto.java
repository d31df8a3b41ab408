/*
 * Extends StationDto with a display label, a sort order and coordinates, so a station can appear
 * in station lists and be sorted by its order.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.data.adapter.StationListItem;
import com.obrodex.nsbmob.app.list.sorting.LabeledSortable;

import java.io.Serializable;

public class ExtendedStationDto extends StationDto implements StationListItem, LabeledSortable ,Serializable{

	private static final long serialVersionUID = 1039526241167823933L;
	
	public String label;
	
	/**
	 * Defaults to 1000, so stations never given a smaller order sort after those that are.
	 */
	public Integer order = 1000;
	
	public double latitude;
	
	public double longitude;
	
	public ExtendedStationDto()
	{
		
	}

	/**
	 * Takes id, country code, number and name from the given station and adds the coordinates.
	 */
	public ExtendedStationDto(StationDto stationDto, double latitude, double longitude)
	{
		super(stationDto.id, stationDto.countryCode, stationDto.number, stationDto.name);
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public ExtendedStationDto(int id, int countryCode, int number, String name, double latitude, double longitude)
	{
		super(id, countryCode, number, name);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	@Override
	public String getLabel()
	{
		// Replaces a null label with "" on the first call. getLabel therefore never returns null,
		// and the field itself is changed.
		if (this.label == null)
		{
			this.label = "";
		}
		return this.label;
	}

	/**
	 * Orders by the order field only, ignoring label and name. The argument must be an
	 * ExtendedStationDto, or the cast throws ClassCastException. For example, order 5 against the
	 * default 1000 gives a negative result, so the first station sorts earlier.
	 */
	@Override
	public int compareTo(LabeledSortable another) {
		ExtendedStationDto other = (ExtendedStationDto) another;
		return this.order.compareTo(other.order);
	}
	
}
