package com.obrodex.nsbmob.app.activities.tripplanner;

/**
 * As on the departure search: searches the field's text again.
 */
public class SearchToStationRefreshTask extends SearchFromStationRefreshTask {

	public SearchToStationRefreshTask(SearchToStation activity) {
		super(activity);
	}
}
