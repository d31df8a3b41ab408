/*
 * Describes the availability of one train journey: a sold-out flag, a raw sale-availability string
 * with localized messages, and the accommodations on offer. The raw string is stored exactly as
 * given and is converted only when read, through SaleAvailabilityEnum.convertStringToEnum. This
 * means a missing or unknown value reads as AVAILABLE_FOR_SALE. The soldOut flag and the sale
 * availability are set separately, and nothing here keeps them consistent with each other.
 */
package com.obrodex.nsbmob.app.model.order;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.io.Serializable;
import java.util.List;

public class TrainAvailabilityDto implements Serializable {
	private static final long serialVersionUID = -952076235884452369L;
	private boolean soldOut;
	private String saleAvailability;
	private List<LocaleText> saleAvailabilityMessage;
	private TrainJourneyDto trainJourneyDto;
	private List<AvailableAccommodationDto> availableAccomodationDtoList;

	/**
	 * The localized sale messages are left out of this text.
	 */
	@Override
	public String toString() {
		return "TrainAvailabilityDto [soldOut=" + soldOut + ", saleAvailability=" + saleAvailability
				+ ", trainJourneyDto=" + trainJourneyDto + ", availableAccomodationDtoList="
				+ availableAccomodationDtoList + "]";
	}

	public TrainJourneyDto getTrainJourneyDto() {
		return trainJourneyDto;
	}

	public void setTrainJourneyDto(TrainJourneyDto trainJourneyDto) {
		this.trainJourneyDto = trainJourneyDto;
	}

	public List<AvailableAccommodationDto> getAvailableAccomodationDtoList() {
		return availableAccomodationDtoList;
	}

	public void setAvailableAccomodationDtoList(List<AvailableAccommodationDto> availableAccomodationDtoList) {
		this.availableAccomodationDtoList = availableAccomodationDtoList;
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	public void setSoldOut(boolean soldOut) {
		this.soldOut = soldOut;
	}

	/**
	 * The getter returns the enum while the setter takes a String. For example, after
	 * setSaleAvailability("SALE_NOT_OPENED") this returns SALE_NOT_OPENED, but after "closed" or
	 * null it returns AVAILABLE_FOR_SALE.
	 */
	public SaleAvailabilityEnum getSaleAvailability() {
			return SaleAvailabilityEnum.convertStringToEnum(saleAvailability);
	}

	public void setSaleAvailability(String saleAvailability) {
		this.saleAvailability = saleAvailability;
	}

	public List<LocaleText> getSaleAvailabilityMessage() {
		return saleAvailabilityMessage;
	}

	public void setSaleAvailabilityMessage(List<LocaleText> saleAvailabilityMessage) {
		this.saleAvailabilityMessage = saleAvailabilityMessage;
	}
}
