/*
 * Fixed set of transport type constants, which also includes an UNKNOWN value.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import java.io.Serializable;

public enum TransportTypeEnum implements Serializable{

    JNY, TAXI, WALK, BIKE, CHECKIN, CHECKOUT, UNKNOWN
}
