/*
 * Pairs one train journey with the traffic information for it; TrafficInformationResponseDto holds
 * a list of these pairs.
 */
package com.obrodex.nsbmob.app.model.trafficinfo;

import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.io.Serializable;

/**
 * 
 * Part of TrafficInformationResponseDto
 *
 */
public class TrafficInfoForTrainJourneyDto implements Serializable{

	private static final long serialVersionUID = 8797729736795071524L;
	
	/**
	 * Both fields are package-private and null until set, so code in this package can also write
	 * them without the setters.
	 */
	TrafficInformationDto trafficInformation;
	TrainJourneyDto trainJourney;
	
	public TrafficInformationDto getTrafficInformation() {
		return trafficInformation;
	}
	public void setTrafficInformation(TrafficInformationDto trafficInformation) {
		this.trafficInformation = trafficInformation;
	}
	public TrainJourneyDto getTrainJourney() {
		return trainJourney;
	}
	public void setTrainJourney(TrainJourneyDto trainJourney) {
		this.trainJourney = trainJourney;
	}
	
	

}
