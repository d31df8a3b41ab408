/*
 * Collects one itinerary leg's data. The derived getters draw on different parts of it: stations
 * come from trainJourney, times come from origin and destination, and stops come from
 * journeyDetail. Each derived getter returns null, or an empty list, when its source is missing.
 * So a leg with an origin but no trainJourney still has a departure time but no departure station.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.model.tripplanner.PlannedDeviationDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainlineDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One leg of an itinerary: where and when it starts and ends, the train journey, the journey's
 * stops and the messages and deviations that concern it.
 */
public class LegDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private OriginDestinationTypeDto origin;
    private OriginDestinationTypeDto destination;
    private TrainJourneyDto trainJourney;
    private JourneyDetailDto journeyDetail;
    private List<MessageDto> operationalMessages;
    private List<PlannedDeviationDto> plannedDeviations;
    private List<String> busJourneyDescription;
    private String direction;
    private boolean cancelled;
    /**
     * This leg-level train number is its own field and is read independently of trainJourney's
     * train number, so the two may differ.
     */
    private int trainNumber;
    private TrainlineDto trainline;
    private List<String> notes;

    public OriginDestinationTypeDto getOrigin() {
        return origin;
    }

    public OriginDestinationTypeDto getDestination() {
        return destination;
    }

    public TrainJourneyDto getTrainJourney() {
        return trainJourney;
    }

    public JourneyDetailDto getJourneyDetail() {
        return journeyDetail;
    }

    public List<MessageDto> getOperationalMessages() {
        return operationalMessages;
    }

    public List<PlannedDeviationDto> getPlannedDeviations() {
        return plannedDeviations;
    }

    public List<String> getBusJourneyDescription() {
        return busJourneyDescription;
    }

    public String getDirection() {
        return direction;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getTrainNumber() {
        return trainNumber;
    }

    public TrainlineDto getTrainline() {
        return trainline;
    }

    public List<String> getNotes() {
        return notes;
    }

    /**
     * Delegates to trainJourney and returns null instead of throwing when the leg has no train
     * journey.
     */
    public StationDto getDepartureStation() {
        return trainJourney == null ? null : trainJourney.getDepartureStation();
    }

    public StationDto getArrivalStation() {
        return trainJourney == null ? null : trainJourney.getArrivalStation();
    }

    /**
     * The time comes from origin and not from trainJourney, so it can be present while
     * getDepartureStation returns null.
     */
    public NSBDate getDepartueTime() {
        return origin == null ? null : origin.getDatetime();
    }

    /**
     * Like the departure time, this comes from the leg's destination and not from trainJourney.
     */
    public NSBDate getArrivalTime() {
        return destination == null ? null : destination.getDatetime();
    }

    /**
     * The stops of the journey detail, in order; empty without one.
     */
    public List<PassingDto> getPassings() {
        // A fresh list is built on each call, so changing the returned list never changes the leg.
        List<PassingDto> passings = new ArrayList<PassingDto>();
        if (journeyDetail != null && journeyDetail.getStops() != null) {
            for (StopDto stop : journeyDetail.getStops()) {
                // One PassingDto is made per stop, in the order the stops are listed. For example,
                // three stops give three passings.
                passings.add(new PassingDto(stop));
            }
        }
        return passings;
    }
}
