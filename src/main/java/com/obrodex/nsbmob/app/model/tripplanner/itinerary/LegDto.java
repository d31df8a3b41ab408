package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.io.Serializable;

/**
 * One leg of an itinerary: where and when it starts and ends, and the train that runs it.
 */
public class LegDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private OriginDestinationTypeDto origin;
    private OriginDestinationTypeDto destination;
    private TrainJourneyDto trainJourney;

    public OriginDestinationTypeDto getOrigin() {
        return origin;
    }

    public OriginDestinationTypeDto getDestination() {
        return destination;
    }

    public TrainJourneyDto getTrainJourney() {
        return trainJourney;
    }
}
