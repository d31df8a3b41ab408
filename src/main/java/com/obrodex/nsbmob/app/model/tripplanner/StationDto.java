/*
 * Serializable train station with an id, country code, number and name. Its identity for
 * comparison is the country code and number.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StationDto implements Serializable
{
	private static final long serialVersionUID = -812395814257512815L;

	public int id;
	
	@Expose
	public int countryCode;
	
	@Expose
	public int number;
	
	@Expose
	public String name;
	
	public StationDto()
	{
	
	}
	
	public StationDto(int id, int countryCode, int number, String name)
	{
		this.id = id;
		this.countryCode = countryCode;
		this.number = number;
		this.name = name;
	}

	/**
	 * Compares country code and number only, so the same station with a different id or name still
	 * matches. other must not be null.
	 */
	public boolean isSameStation(StationDto other)
	{
		return this.countryCode == other.countryCode && this.number == other.number;
	}
	
	@Override
	public String toString() {
		return "StationDto [id=" + id + ", countryCode=" + countryCode
				+ ", number=" + number + ", name=" + name + "]";
	}	
}
