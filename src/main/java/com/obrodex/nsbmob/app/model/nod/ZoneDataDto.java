/*
 * Holds a contract's from and to zones plus an int radius, as a mutable Serializable bean with
 * setters, getters and a toString.
 */
package com.obrodex.nsbmob.app.model.nod;

import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;

import java.io.Serializable;

public class ZoneDataDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both zones are stored by reference and are null until their setters run.
	 */
	private ZoneDto fromZone; 
	private ZoneDto toZone; 
	/**
	 * This defaults to 0 when setRadius is never called.
	 */
	private int radius;

	public void setFromZone(ZoneDto fromZone) {
		this.fromZone = fromZone;
	}

	public void setToZone(ZoneDto toZone) {
		this.toZone = toZone;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	@Override
	public String toString() {
		return "ZoneDataDto [fromZone=" + fromZone + ", toZone=" + toZone + ", radius=" + radius + "]";
	}

	public ZoneDto getFromZone() {
		return fromZone;
	}

	public ZoneDto getToZone() {
		return toZone;
	}

	public int getRadius() {
		return radius;
	}
}
