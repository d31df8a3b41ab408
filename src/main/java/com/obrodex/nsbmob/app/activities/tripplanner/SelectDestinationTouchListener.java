package com.obrodex.nsbmob.app.activities.tripplanner;

/**
 * Touching the search box opens the destination search.
 */
public class SelectDestinationTouchListener extends SelectDepartureTouchListener {

	public SelectDestinationTouchListener(SelectDestination activity) {
		super(activity);
	}
}
