package com.obrodex.nsbmob.app.activities.tripplanner;

/**
 * A click on the search box opens the destination search.
 */
public class SelectDestinationClickListener extends SelectDepartureClickListener {

	public SelectDestinationClickListener(SelectDestination activity) {
		super(activity);
	}
}
