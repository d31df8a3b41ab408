/*
 * Holds what a line between two station views needs: each end's position and size, and the colour.
 * Either point may be null, and isValid is true only when both are set.
 */
package com.obrodex.nsbmob.app.widget.stationDot.model;

/**
 * A line between two placed station views, with their sizes; valid when both are placed.
 */
public class StationConnection {
	/**
	 * Position of the start view in pixels, or null when it is not placed.
	 */
	private final StationPoint start;
	private final float startWidth;
	private final float startHeight;
	private final StationPoint end;
	private final float endWidth;
	private final float endHeight;
	private final int color;

	public StationConnection(StationPoint start, float startWidth, float startHeight, StationPoint end, float endWidth,
			float endHeight, int color) {
		this.start = start;
		this.startWidth = startWidth;
		this.startHeight = startHeight;
		this.end = end;
		this.endWidth = endWidth;
		this.endHeight = endHeight;
		this.color = color;
	}

	/**
	 * Only the points are checked, so zero widths or heights still count as valid.
	 */
	public boolean isValid() {
		return start != null && end != null;
	}

	public StationPoint getStart() {
		return start;
	}

	public float getStartWidth() {
		return startWidth;
	}

	public float getStartHeight() {
		return startHeight;
	}

	public StationPoint getEnd() {
		return end;
	}

	public float getEndWidth() {
		return endWidth;
	}

	public float getEndHeight() {
		return endHeight;
	}

	public int getColor() {
		return color;
	}
}
