/*
 * Carries an order request built from train journeys: a traveller count, the journeys, passenger
 * entries and a trip id, each marked @Expose so that a Gson instance honouring that annotation
 * writes them. The journey list can be set directly, or derived from a chosen itinerary by taking
 * one journey per leg in leg order.
 */
package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostOrdersFromTrainJourneysDto implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private int numberOfTravellers;
	@Expose
	private List<TrainJourneyDto> trainJourneyDtoList;
	@Expose
	private List<Passenger> passengerCategoryWrapperList;
	@Expose
	private String tripId;

	public int getNumberOfTravellers()
	{
		return numberOfTravellers;
	}

	public void setNumberOfTravellers(int numberOfTravellers)
	{
		this.numberOfTravellers = numberOfTravellers;
	}

	public List<TrainJourneyDto> getTrainJourneyDtoList()
	{
		return trainJourneyDtoList;
	}

	public void setTrainJourneyDtoList(List<TrainJourneyDto> trainJourneyDtoList)
	{
		this.trainJourneyDtoList = trainJourneyDtoList;
	}
	/**
	 * Throws away any earlier list and replaces it with a new one built from the itinerary's legs.
	 */
	public void setTrainJourneyDtoList(ItineraryDto selectedItineraryDto) {
		this.trainJourneyDtoList = getTrainJourneys(selectedItineraryDto);
	}

	public List<Passenger> getPassengerCategoryWrapperList()
	{
		return passengerCategoryWrapperList;
	}

	public void setPassengerCategoryWrapperList(
			List<Passenger> passengerCategoryWrapperList)
	{
		this.passengerCategoryWrapperList = passengerCategoryWrapperList;
	}

	/**
	 * Builds a new ArrayList with one entry per leg, in leg order. An itinerary with no legs gives
	 * an empty list, and a leg whose getTrainJourney returns null adds null instead of being
	 * skipped.
	 */
	private List<TrainJourneyDto> getTrainJourneys(ItineraryDto itinerary) {
		List<TrainJourneyDto> trainJourneyDtoList = new ArrayList<>();
		for (LegDto legDto : itinerary.getLegs()) {
			trainJourneyDtoList.add(legDto.getTrainJourney());
		}
		return trainJourneyDtoList ;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(final String tripId) {
		this.tripId = tripId;
	}

	@Override
	public String toString() {
		return "PostOrdersFromTrainJourneysDto{" +
				"numberOfTravellers=" + numberOfTravellers +
				", trainJourneyDtoList=" + trainJourneyDtoList +
				", passengerCategoryWrapperList=" + passengerCategoryWrapperList +
				", tripId='" + tripId + '\'' +
				'}';
	}
}
