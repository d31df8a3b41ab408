package com.obrodex.nsbmob.app.model.zonepurchase;

import java.io.Serializable;
import java.util.List;

/**
 * A stop or station that zone tickets are sold from or to, with the fare zone it lies in.
 */
public class LocationDto implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String id;
	protected String name;
	protected String municipality;
	protected double latitude;
	protected double longitude;
	protected ZoneDto zone;
	protected String track;
	protected List<String> types;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ZoneDto getZone() {
		return zone;
	}

	public String getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
