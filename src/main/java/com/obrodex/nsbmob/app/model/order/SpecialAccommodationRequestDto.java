/*
 * Request body that wraps the train journeys for which special accommodation is asked. Its single
 * list is marked @Expose for Gson. The constructor stores the given list reference as it is, and
 * toString labels the object AccommodationData.
 */
package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.io.Serializable;
import java.util.List;

public class SpecialAccommodationRequestDto implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private List<TrainJourneyDto> trainJourneys;

	public SpecialAccommodationRequestDto(List<TrainJourneyDto> trainJourneys) {
		this.trainJourneys = trainJourneys;
	}

	@Override
	public String toString() {
		return "AccommodationData [trainJourneys=" + trainJourneys + "]";
	}

	public List<TrainJourneyDto> getTrainJourneys() {
		return trainJourneys;
	}

	public void setTrainJourneys(List<TrainJourneyDto> trainJourneys) {
		this.trainJourneys = trainJourneys;
	}

}
