package com.obrodex.nsbmob.app.widget.stationDot;

import com.obrodex.nsbmob.app.widget.stationDot.model.StationAnchor;

/**
 * A view that draws a line between the station views anchored to it.
 */
public interface StationLineHost {
	void addAnchor(StationAnchor anchor);
}
