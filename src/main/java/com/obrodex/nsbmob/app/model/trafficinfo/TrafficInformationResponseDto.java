/*
 * Top-level traffic result: a list of per-journey entries, each pairing a train journey with its
 * traffic information. The list is null until set and is returned as stored.
 */
package com.obrodex.nsbmob.app.model.trafficinfo;

import java.io.Serializable;
import java.util.List;

public class TrafficInformationResponseDto implements Serializable{

	private static final long serialVersionUID = 1467727758528603585L;
	
	List<TrafficInfoForTrainJourneyDto> trafficInfoForTrainJourneys;

	public List<TrafficInfoForTrainJourneyDto> getTrafficInfoForTrainJourneys() {
		return trafficInfoForTrainJourneys;
	}

	public void setTrafficInfoForTrainJourneys(
			List<TrafficInfoForTrainJourneyDto> trafficInfoForTrainJourneys) {
		this.trafficInfoForTrainJourneys = trafficInfoForTrainJourneys;
	}
	
	

}
