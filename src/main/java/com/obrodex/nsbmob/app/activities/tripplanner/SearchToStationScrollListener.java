package com.obrodex.nsbmob.app.activities.tripplanner;

/**
 * As on the departure search: scrolling hides the keyboard.
 */
public class SearchToStationScrollListener extends SearchFromStationScrollListener {

	public SearchToStationScrollListener(SearchToStation activity) {
		super(activity);
	}
}
