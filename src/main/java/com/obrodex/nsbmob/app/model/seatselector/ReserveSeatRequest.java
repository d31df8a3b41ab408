/*
 * Builds a seat reservation request from four parts: the seats on offer, the train journey, a
 * specification type and its integer value. All four fields are marked @Expose, so Gson includes
 * them.
 */
package com.obrodex.nsbmob.app.model.seatselector;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.order.SpecificationTypeEnum;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.util.List;

public class ReserveSeatRequest {

	@Expose
	List<SeatSpecificationDto> availableSeats;
	
	@Expose
	TrainJourneyDto trainJourney;
	
	@Expose
	SpecificationTypeEnum specificationType;
	
	@Expose
	int specificationValue;
	
	/**
	 * Stores each argument as given. The list is kept by reference, so later changes to the
	 * caller's list show up in this request.
	 */
	public ReserveSeatRequest(List<SeatSpecificationDto> availableSeats, TrainJourneyDto trainJourney, SpecificationTypeEnum specificationType, int specificationValue) {
		this.availableSeats = availableSeats;
		this.trainJourney = trainJourney;
		this.specificationType = specificationType;
		this.specificationValue = specificationValue;
	}
	
	
}
