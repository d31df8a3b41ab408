/*
 * Carries a request to change accommodation on one train journey: the journey, the wanted
 * specification, an optional count and the seats already reserved. Every instance field carries
 * Gson's @Expose, so a Gson instance that serializes only annotated fields includes all five. The
 * count may be set directly or through setNumberOfAccommodationsNullForZero, which maps
 * non-positive counts to null.
 */
package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.ticket.SeatDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.io.Serializable;
import java.util.List;

public class ChangeAccommodationDto  implements Serializable {
	
	private static final long serialVersionUID = 8950380854442108110L;
	
	@Expose
	private TrainJourneyDto trainJourneyDto;
	@Expose
	private int specificationValue;
	@Expose
	private SpecificationTypeEnum specificationType;
	/**
	 * Boxed so the value can be null, meaning no count is sent. Gson's default settings leave null
	 * fields out of the JSON.
	 */
	@Expose
	private Integer numberOfAccommodations;
	@Expose
	private List<SeatDto> reservedSeats;
		
	public TrainJourneyDto getTrainJourneyDto() {
		return trainJourneyDto;
	}
	public void setTrainJourneyDto(TrainJourneyDto trainJourneyDto) {
		this.trainJourneyDto = trainJourneyDto;
	}
	public int getSpecificationValue() {
		return specificationValue;
	}
	public void setSpecificationValue(int specificationValue) {
		this.specificationValue = specificationValue;
	}
	public SpecificationTypeEnum getSpecificationType() {
		return specificationType;
	}
	public void setSpecificationType(SpecificationTypeEnum specificationType) {
		this.specificationType = specificationType;
	}
	
	@Override
	public String toString() {
		return "ChangeAccommodationDto [trainJourneyDto=" + trainJourneyDto
				+ ", specificationValue=" + specificationValue
				+ ", specificationType=" + specificationType
				+ ", numberOfAccommodations=" + numberOfAccommodations
				+ ", reservedSeats=" + reservedSeats + "]";
	}
	public Integer getNumberOfAccommodations() {
		return numberOfAccommodations;
	}
	public void setNumberOfAccommodations(Integer numberOfAccommodations) {
		this.numberOfAccommodations = numberOfAccommodations;
	}
	/**
	 * Stores a positive count as given and replaces zero or any negative value with null. For
	 * example 3 stores 3, while 0 and -1 both store null, so with Gson's default settings the
	 * field is dropped from the JSON.
	 */
	public void setNumberOfAccommodationsNullForZero(int nrOfAccommodations) {
		if (nrOfAccommodations>0)
			numberOfAccommodations = nrOfAccommodations;
		else
			numberOfAccommodations = null;
	}
	
	public List<SeatDto> getReservedSeats() {
		return reservedSeats;
	}
	public void setReservedSeats(List<SeatDto> reservedSeats) {
		this.reservedSeats = reservedSeats;
	}
	
	
	

}
