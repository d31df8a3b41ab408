/*
 * Boarding rules a stop can carry, as held in StopDto's boardingRule field.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

public enum BoardingRuleEnum {
    STANDARD,
    BOARDING_ONLY,
    DISEMBARKING_ONLY,
    ON_SIGNAL
}
