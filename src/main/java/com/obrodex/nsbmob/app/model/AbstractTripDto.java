/*
 * Base for saved trips that carry a timestamp, id, type and source. It converts trip types to and
 * from integer codes and orders trips by timestamp.
 */
package com.obrodex.nsbmob.app.model;

import java.util.Date;

public abstract class AbstractTripDto implements Comparable<AbstractTripDto> {

	public static enum TripType{SuperTrip, FavortieTrip, LastUsedTrip};
	public static enum TripResource{nsbTrip, ruterTrip};
	public Date timestamp;
	public long id;
	public TripType type;
	public TripResource tripResource;
	public abstract String getTripLabel(); 

	public int getIntType() {
		return getType(type);
	}
	
	/**
	 * Codes are 1 for SuperTrip, 2 for FavortieTrip and 3 for anything else, null included.
	 * getType(int) maps any unknown code back to LastUsedTrip.
	 */
	public static int getType(TripType type) {
		if(type == TripType.SuperTrip)
			return 1;
		else if(type == TripType.FavortieTrip)
			return 2;

		return 3;
	}
	
	public static TripType getType(int type) {
		switch (type) {
		case 1:
			return TripType.SuperTrip;
		case 2:
			return TripType.FavortieTrip;
		case 3:
			return TripType.LastUsedTrip;
		default:
			return TripType.LastUsedTrip;
		}
	}


	@Override
	public int compareTo(AbstractTripDto t2) {
		// Sorts in ascending timestamp order, so older trips come first.
		return timestamp.compareTo(t2.timestamp);
	}
}
