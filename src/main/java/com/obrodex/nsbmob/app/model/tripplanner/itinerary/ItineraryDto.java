/*
 * One travel option made of ordered legs. Departure values come from the first leg and arrival
 * values from the last; a null or empty leg list gives "" for names and null for stations and
 * times. As a LabeledSortable it is labelled with its formatted departure day and ordered by
 * departure time, with missing times first. It also condenses its legs into a status symbol and a
 * list of train journeys.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.list.sorting.LabeledSortable;
import com.obrodex.nsbmob.app.model.StatusSymbolEnum;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItineraryDto implements LabeledSortable, Serializable {

    private static long serialVersionUID = 1L;

    private String tripId;
    private int totalDuration;
    private boolean eligibleForSale;
    private List<LegDto> legs;
    private ServiceDaysDto serviceDays;

    public ItineraryDto() {
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setEligibleForSale(boolean eligibleForSale) {
        this.eligibleForSale = eligibleForSale;
    }

    public void setLegs(List<LegDto> legs) {
        this.legs = legs;
    }

    public void setServiceDays(ServiceDaysDto serviceDays) {
        this.serviceDays = serviceDays;
    }

    @Override
    public String toString() {
        return "ItineraryDto [tripId=" + tripId + ", totalDuration=" + totalDuration + ", eligibleForSale=" + eligibleForSale
                + ", legs=" + legs + ", serviceDays=" + serviceDays + "]";
    }

    public ServiceDaysDto getServiceDays() {
        return serviceDays;
    }

    public String getTripId() {
        return tripId;
    }

    public boolean isEligibleForSale() {
        return eligibleForSale;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public List<LegDto> getLegs() {
        return legs;
    }

    public String getDepartureStationName() {
        // Only the list is checked, so the first leg must have an origin with a location or this
        // call throws.
        return this.legs != null && this.legs.size() > 0 ? this.legs.get(0).getOrigin().getLocation().getName() : "";
    }


    public String getArrivalStationName() {
        // Same rule for the last leg, whose destination must have a location.
        return this.legs != null && this.legs.size() > 0 ? this.legs.get(this.legs.size() - 1).getDestination().getLocation().getName() : "";
    }

    /**
     * Reads the station from the first leg's train journey, not from the origin location used by
     * getDepartureStationName. Returns null when there are no legs or the first leg has no train
     * journey.
     */
    public StationDto getDepartureStation () {
        if (this.legs != null && this.legs.size() > 0 && this.legs.get(0).getTrainJourney() != null) {
            return this.legs.get(0).getTrainJourney().getDepartureStation();
        }
        return null;
    }

    public StationDto getArrivalStation () {
        if (this.legs != null && this.legs.size() > 0 && this.legs.get(this.legs.size()-1).getTrainJourney() != null) {
            return this.legs.get(this.legs.size()-1).getTrainJourney().getArrivalStation();
        }
        return null;
    }

    public NSBDate getDepartureTime() {
        // Planned time from the first leg's origin, which must be non-null when legs exist.
        return this.legs != null && this.legs.size() > 0 ? this.legs.get(0).getOrigin().getDatetime() : null;
    }

    public NSBDate getArrivalTime() {
        return this.legs != null && this.legs.size() > 0 ? this.legs.get(this.legs.size() - 1).getDestination().getDatetime() : null;
    }

    @Override
    public String getLabel() {
        // Stays empty when there is no departure time to format.
        String label = "";
        NSBDate departureTime = getDepartureTime();
        if (departureTime != null)
            label = NSBDate.formatDayForGui(departureTime, NSBApplication.getContext());
        return label;
    }

    @Override
    public int compareTo(LabeledSortable labeledSortable) {
        // The cast means only ItineraryDto instances may be compared; any other LabeledSortable
        // raises ClassCastException.
        ItineraryDto other = (ItineraryDto) labeledSortable;
        // Null departure times sort before any set time, and two nulls count as equal. For
        // example, null against 10:00 gives -1, and 10:00 against null gives 1.
        if (this.getDepartureTime() == null) return other.getDepartureTime() == null ? 0 : -1;
        if (other.getDepartureTime() == null) return 1;
        return this.getDepartureTime().compareTo(other.getDepartureTime());
    }

    /**
     * Real-time departure from the first leg's origin. Unlike getDepartureTime, a missing origin
     * gives null here instead of throwing.
     */
    public NSBDate getEstematedDepartureTime() {
        return this.legs != null && this.legs.size() > 0 && this.legs.get(0).getOrigin() != null ? this.legs.get(0).getOrigin().getRtDatetime() : null;
    }

    public NSBDate getEstematedArrivalTime() {
        return this.legs != null && this.legs.size() > 0 && this.legs.get(this.legs.size() - 1).getDestination() != null ? this.legs.get(this.legs.size() - 1).getDestination().getRtDatetime() : null;
    }

    /**
     * Adds one entry per leg in leg order, including null for a leg without a train journey, so
     * the size always equals the leg count.
     */
    public List<TrainJourneyDto> getTrainJourneys() {
        List<TrainJourneyDto> list = new ArrayList<>();
        for (LegDto leg : getLegs()) {
            list.add(leg.getTrainJourney());
        }
        return list;
    }

    /**
     * True if any leg has stops to show.
     */
    public boolean hasStationsOnATrip() {
        // Checks passings instead of the journey-detail stops that ItienararyInterpretator
        // inspects. isEmpty is called directly, so every leg must return a non-null passing list.
        for (LegDto leg : getLegs()) {
            if (!leg.getPassings().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * WARNING for a planned deviation or a WARN message on any leg, else INFO for an INFO message,
     * else NONE.
     */
    public StatusSymbolEnum getDeviationTypeMessages() {
        // Starts at NONE. Any operational message that is not WARN raises the result to INFO. A
        // WARN message or planned deviation on any leg still returns WARNING at once; for example,
        // [INFO] on the first leg and a planned deviation on the second gives WARNING.
        StatusSymbolEnum type = StatusSymbolEnum.NONE;
        for (LegDto leg : getLegs()) {
            if (leg.getPlannedDeviations() != null && !leg.getPlannedDeviations().isEmpty()) {
                return StatusSymbolEnum.WARNING;
            }
            // Reads only the leg's own operational messages, never the journey-detail list that
            // ItienararyInterpretator prefers.
            if (leg.getOperationalMessages() != null) {
                for (MessageDto message : leg.getOperationalMessages()) {
                    if (message.getIcon() == MessageIconEnum.WARN) {
                        return StatusSymbolEnum.WARNING;
                    }
                    type = StatusSymbolEnum.INFO;
                }
            }
        }
        return type;
    }
}
