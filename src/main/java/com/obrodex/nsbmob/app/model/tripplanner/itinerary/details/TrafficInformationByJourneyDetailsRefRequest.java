package com.obrodex.nsbmob.app.model.tripplanner.itinerary.details;

import java.io.Serializable;
import java.util.List;

/**
 * Request for traffic information (real-time data) for a container of {@link JourneyRefDto}
 */
public class TrafficInformationByJourneyDetailsRefRequest implements Serializable {

	private List<JourneyRefDto> journeyRefList;

	/**
	 * Keeps the caller's list reference, so later changes to that list show through
	 * getJourneyRefList().
	 */
	public TrafficInformationByJourneyDetailsRefRequest(List<JourneyRefDto> journeyRefList) {
		this.journeyRefList = journeyRefList;
	}

	/**
	 * @return the journeyRefList
	 */
	public List<JourneyRefDto> getJourneyRefList() {
		return journeyRefList;
	}

	
}
