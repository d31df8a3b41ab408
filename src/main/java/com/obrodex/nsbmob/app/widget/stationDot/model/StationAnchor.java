package com.obrodex.nsbmob.app.widget.stationDot.model;

import android.view.View;

/**
 * Two station views that a line of the given colour joins.
 */
public class StationAnchor {
	private final View startView;
	private final View endView;
	private final int color;

	public StationAnchor(View startView, View endView, int color) {
		this.startView = startView;
		this.endView = endView;
		this.color = color;
	}

	public View getStartView() {
		return startView;
	}

	public View getEndView() {
		return endView;
	}

	public int getColor() {
		return color;
	}
}
