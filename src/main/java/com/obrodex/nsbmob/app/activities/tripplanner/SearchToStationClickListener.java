package com.obrodex.nsbmob.app.activities.tripplanner;

/**
 * As on the departure search: a click outside the search field hides the keyboard.
 */
public class SearchToStationClickListener extends SearchFromStationClickListener {

	public SearchToStationClickListener(SearchToStation activity) {
		super(activity);
	}
}
