/*
 * Minimal stop reference made of an id, a stop type and a name, built by PublicTransportStopDto
 * for station stops.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

public class SimplePublicTransportStopDto {
	public int id;
	public PublicTransportStopType stopType;
	public String name;
	
	public SimplePublicTransportStopDto(int id, PublicTransportStopType stopType, String name)
	{
		this.id = id;
		this.stopType = stopType;
		this.name = name;
	}
}
