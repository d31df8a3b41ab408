/*
 * Carries the parameters of a request for available seats: the order, the train journey, and a
 * specification type with its numeric value. All four fields carry Gson's @Expose, so a Gson
 * instance set to exclude unannotated fields still writes them.
 */
package com.obrodex.nsbmob.app.model.seatselector;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.order.SpecificationTypeEnum;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.io.Serializable;

public class GetAvailableSeatsRequestDto implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private String orderGuid;
	@Expose
	private TrainJourneyDto trainJourneyDto;
	/**
	 * Boxed, so it stays null until setSpecificationValue is called.
	 */
	@Expose
	private Integer specificationValue;
	@Expose
	private SpecificationTypeEnum specificationType;

	public GetAvailableSeatsRequestDto() {
	}

	@Override
	public String toString() {
		return "GetAvailableSeatsRequestDto [orderGuid=" + orderGuid + ", trainJourneyDto=" + trainJourneyDto
				+ ", specificationValue=" + specificationValue + ", specificationType=" + specificationType + "]";
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public TrainJourneyDto getTrainJourneyDto() {
		return trainJourneyDto;
	}

	public void setTrainJourneyDto(TrainJourneyDto trainJourneyDto) {
		this.trainJourneyDto = trainJourneyDto;
	}

	public Integer getSpecificationValue() {
		return specificationValue;
	}

	/**
	 * Takes a primitive int, which is autoboxed into the Integer field, so null cannot be set
	 * through here once a value is stored.
	 */
	public void setSpecificationValue(int specificationValue) {
		this.specificationValue = specificationValue;
	}

	public SpecificationTypeEnum getSpecificationType() {
		return specificationType;
	}

	public void setSpecificationType(SpecificationTypeEnum specificationType) {
		this.specificationType = specificationType;
	}
}
