/*
 * Wraps a stop that is either a train station or a location; each constructor sets exactly one of
 * the two. The accessors check the station first, so if both fields end up set, the station wins.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;

import java.io.Serializable;

public class PublicTransportStopDto implements Serializable{
	private static final long serialVersionUID = -2780234119149513079L;

	public ExtendedStationDto trainStationDto;
	public ExtendedLocationDto locationDto;
	
	public PublicTransportStopDto(ExtendedStationDto trainStationDto)
	{
		this.trainStationDto = trainStationDto;
	}
	
	/**
	 * Wraps a plain StationDto as an ExtendedStationDto with latitude and longitude both 0.
	 */
	public PublicTransportStopDto(StationDto trainStationDto)
	{
		this.trainStationDto = new ExtendedStationDto(trainStationDto, 0, 0);
	}
	
	public PublicTransportStopDto(ExtendedLocationDto locationDto)
	{
		this.locationDto = locationDto;
	}
	
	/**
	 * Only station stops yield a simple form; location-only or empty stops return null.
	 */
	public SimplePublicTransportStopDto getSimplePublicTransportStopDto()
	{
		if (this.trainStationDto != null)
		{
			return new SimplePublicTransportStopDto(trainStationDto.id, PublicTransportStopType.NSB_STATION, trainStationDto.name);
		}
		return null;
	}
	
	/**
	 * Returns "" when neither field is set.
	 */
	public String getName()
	{
		if (this.trainStationDto != null)
		{
			return trainStationDto.name;
		}
		else if (this.locationDto != null)
		{
			return locationDto.getName();
		}
		return "";
	}
	
	public PublicTransportStopType getStationStopType()
	{
		if (this.trainStationDto != null)
		{
			return PublicTransportStopType.NSB_STATION;
		}
		else if (this.locationDto != null)
		{
			return PublicTransportStopType.LOCATION_STOP;
		}
		return PublicTransportStopType.NONE;
	}
}
