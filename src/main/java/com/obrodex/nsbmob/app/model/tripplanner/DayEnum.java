/*
 * Enumerates the seven weekdays with Monday first, so ordinal() runs from 0 for MONDAY to 6 for
 * SUNDAY.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

public enum DayEnum {
	MONDAY,
	TUESDAY,
	WEDNESDAY,
	THURSDAY,
	FRIDAY,
	SATURDAY,
	SUNDAY
}
