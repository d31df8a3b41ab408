/*
 * Holds a journey reference string, a cancelled flag, and the ids of the start and end locations.
 * All four values are set once in the constructor and are only read afterwards, since the class
 * has no setters. TrafficInformationByJourneyDetailsRefRequest carries a list of these objects.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary.details;

import java.io.Serializable;

public class JourneyRefDto implements Serializable {
	private String ref;
	private boolean cancelled;
	private String fromLocationId;
	private String toLocationId;

	public JourneyRefDto(String ref, boolean cancelled, String fromLocationId, String toLocationId) {
		this.ref = ref;
		this.cancelled = cancelled;
		this.fromLocationId = fromLocationId;
		this.toLocationId = toLocationId;
	}

	/**
	 * @return the ref
	 */
	public String getRef() {
		return ref;
	}

	/**
	 * @return the fromLocationId
	 */
	public String getFromLocationId() {
		return fromLocationId;
	}

	/**
	 * @return the toLocationId
	 */
	public String getToLocationId() {
		return toLocationId;
	}

	/**
	 * @return the cancelled
	 */
	public boolean isCancelled() {
		return cancelled;
	}

}
