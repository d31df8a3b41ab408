/*
 * Describes one leg travelled on a vehicle by bundling the train journey, the train line and the
 * seat for that leg. There is no constructor that sets them, so each part starts null until its
 * setter is called.
 */
package com.obrodex.nsbmob.app.model.ticket;

import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainlineDto;

import java.io.Serializable;

public class LegOnVehicleDto implements Serializable {

	private static final long serialVersionUID = -7772789320911684301L;

	private TrainJourneyDto trainJourneyDto;
	private TrainlineDto trainlineDto;
	private SeatDto seatDto;

	public TrainJourneyDto getTrainJourneyDto() {
		return trainJourneyDto;
	}

	public TrainlineDto getTrainlineDto() {
		return trainlineDto;
	}

	public void setTrainlineDto(TrainlineDto trainlineDto) {
		this.trainlineDto = trainlineDto;
	}

	public void setTrainJourneyDto(TrainJourneyDto trainJourneyDto) {
		this.trainJourneyDto = trainJourneyDto;
	}

	public SeatDto getSeatDto() {
		return seatDto;
	}

	public void setSeatDto(SeatDto seatDto) {
		this.seatDto = seatDto;
	}

}
