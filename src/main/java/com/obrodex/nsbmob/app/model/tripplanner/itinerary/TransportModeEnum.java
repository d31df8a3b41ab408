/*
 * Fixed set of transport mode constants, which also includes an UNKNOWN value.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import java.io.Serializable;

public enum TransportModeEnum implements Serializable {

	TRAIN, BUS, TRAM, METRO, FERRY, UNKNOWN;
	
}
