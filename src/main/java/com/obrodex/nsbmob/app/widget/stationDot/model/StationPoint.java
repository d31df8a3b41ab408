/*
 * Immutable x and y pair, in whole pixels.
 */
package com.obrodex.nsbmob.app.widget.stationDot.model;

/**
 * A position in pixels.
 */
public class StationPoint {
	private final int x;
	private final int y;

	public StationPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
