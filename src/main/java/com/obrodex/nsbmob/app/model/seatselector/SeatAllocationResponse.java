/*
 * Holds the answer to a seat request: the seat map's name, image URL and data URL, the list of
 * available seats, the train journey it applies to, and localized user messages. It is a plain
 * holder: every field has its own setter and getter, and the no-argument constructor leaves them
 * all null.
 */
package com.obrodex.nsbmob.app.model.seatselector;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.io.Serializable;
import java.util.List;

public class SeatAllocationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String seatMapName;
	private String seatMapImageUrl;
	private String seatMapDataUrl;
	private List<SeatSpecificationDto> availableSeats;
	private TrainJourneyDto trainJourneyDto;
	
	/**
	 * Package-private, unlike the other fields, and left out of toString, so logged output shows
	 * no user messages.
	 */
	List<LocaleText> userMessage;

	public SeatAllocationResponse() {
	}

	/**
	 * Builds a one-line summary; the seat list and the journey are rendered through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return "SeatAllocationResponse [seatMapName=" + seatMapName + ", seatMapImageUrl=" + seatMapImageUrl
				+ ", seatMapDataUrl=" + seatMapDataUrl + ", availableSeats=" + availableSeats + ", trainJourneyDto="
				+ trainJourneyDto + "]";
	}

	public String getSeatMapName() {
		return seatMapName;
	}

	public String getSeatMapImageUrl() {
		return seatMapImageUrl;
	}

	public String getSeatMapDataUrl() {
		return seatMapDataUrl;
	}

	public List<SeatSpecificationDto> getAvailableSeats() {
		return availableSeats;
	}

	public TrainJourneyDto getTrainJourneyDto() {
		return trainJourneyDto;
	}

	public void setSeatMapName(String seatMapName) {
		this.seatMapName = seatMapName;
	}

	public void setSeatMapImageUrl(String seatMapImageUrl) {
		this.seatMapImageUrl = seatMapImageUrl;
	}

	public void setSeatMapDataUrl(String seatMapDataUrl) {
		this.seatMapDataUrl = seatMapDataUrl;
	}

	public void setAvailableSeats(List<SeatSpecificationDto> availableSeats) {
		this.availableSeats = availableSeats;
	}

	public void setTrainJourneyDto(TrainJourneyDto trainJourneyDto) {
		this.trainJourneyDto = trainJourneyDto;
	}

	public List<LocaleText> getUserMessage() {
		return userMessage;
	}

	public void setUserMessage(List<LocaleText> userMessage) {
		this.userMessage = userMessage;
	}
	
	
}
