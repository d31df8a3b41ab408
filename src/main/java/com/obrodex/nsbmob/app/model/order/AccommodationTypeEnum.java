/*
 * Enumerates accommodation kinds; UNKNOWN is the default that AvailableAccommodationDto starts
 * each instance with.
 */
package com.obrodex.nsbmob.app.model.order;

public enum AccommodationTypeEnum {
	
	UNDEFINED,
	STANDARD,
	
	/* NSB only */
	NSB_KOMFORT,
	NSB_SOVE_ENKEL,
	NSB_SOVE_DOBBEL,
	NSB_FAMILIE,
	
	UNKNOWN;
	
	AccommodationTypeEnum() {		
	}
}
