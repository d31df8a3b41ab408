/*
 * Kinds of stop a PublicTransportStopDto can hold, with NONE for when it holds neither.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

public enum PublicTransportStopType {
	NONE,
	NSB_STATION, 
	LOCATION_STOP;
}
