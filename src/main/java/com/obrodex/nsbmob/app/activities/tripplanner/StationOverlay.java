/*
 * Holds the station markers of a Google Maps overlay, all drawn with the one icon passed to the
 * constructor.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The station markers of the map, drawn with the station icon.
 */
public class StationOverlay extends ItemizedOverlay<OverlayItem> {

	private final List<OverlayItem> stations = new ArrayList<OverlayItem>();

	public StationOverlay(Context context, Drawable stationIcon, Activity activity) {
		super(stationIcon);
	}

	public void addOverlay(OverlayItem station) {
		stations.add(station);
		// populate() must run after each change so the overlay reads size() and createItem()
		// again. Without it, the new marker is not drawn.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return stations.get(i);
	}

	@Override
	public int size() {
		return stations.size();
	}
}
