/*
 * Data object for one trip in a trip-planning result: end stations, scheduled and estimated times,
 * legs, duration, travel time, train status and several flags. All of these are public fields that
 * also have getters and setters. A few methods derive values instead of storing them:
 * getDeviationTypeMessages and hasStationsOnATrip walk legList, and getDestinationTextsMap turns
 * destinationTextList into a map keyed by language. getLabel and compareTo let a sorted list order
 * itineraries by departureTime.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.list.sorting.LabeledSortable;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.LocaleText$LocaleEnum;
import com.obrodex.nsbmob.app.model.StatusSymbolEnum;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ItineraryDto is data object representing the trips in a result list from a trip planning.
 *
 */

public class ItineraryDto implements LabeledSortable, Serializable {
    /**
     * Serial version fixed at 1; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;
    public StationDto departureStation;
    public StationDto arrivalStation;
    public NSBDate arrivalTime;
    public NSBDate departureTime;
    /**
     * Estimated times stay null when there is no estimate; hasEstematedArrivalTime and
     * hasEstematedDepartureTime test exactly that.
     */
    public NSBDate estimatedArrivalTime;
    public NSBDate estimatedDepartureTime;
    public List<LocaleText> destinationTextList;
    public List<LegDto> legList;
    public int totalDuration;
    public TravelTimeDto totalTravelTime;
    public TrainStatusDto trainStatus;

    /**
     * Defaults to an empty string rather than null, so a caller that never set a platform still
     * gets a non-null value.
     */
    public String departurePlatform = "";
    /**
     * Gates getDeviationTypeMessages: while this is false, that method returns NONE without
     * looking at any leg.
     */
    public boolean hasDeviations = false;

    public boolean hasBusLeg = false;
    public boolean eligibleForSale = false;
    public boolean hasMetroLeg = false;

    public StationDto getDepartureStation() {
        return departureStation;
    }

    public void setDepartureStation(StationDto departureStation) {
        this.departureStation = departureStation;
    }

    public List<LegDto> getLegList() {
        return legList;
    }

    public void setLegList(List<LegDto> legList) {
        this.legList = legList;
    }

    /**
     * Folds the legs' deviation state into one symbol. The result is WARNING as soon as a leg has
     * a planned deviation or a WARNING message, otherwise INFO if any leg had an INFO message,
     * otherwise NONE. Example: for legs giving INFO, NONE and then a planned deviation, the value
     * becomes INFO at the first leg and WARNING at the third, where the loop stops. A null or
     * empty legList yields NONE.
     */
    public StatusSymbolEnum getDeviationTypeMessages() {
        StatusSymbolEnum deviationType = StatusSymbolEnum.NONE;
        if (hasDeviations) {
            if (legList != null && legList.size() > 0) {
                StatusSymbolEnum messageInLeg;
                for (LegDto leg : legList) {
                    messageInLeg = leg.hasOperationalMessage();
                    if (leg.hasPlannedDeviation()
                            || messageInLeg == StatusSymbolEnum.WARNING) {
                        deviationType = StatusSymbolEnum.WARNING;
                        break;
                    } else if (messageInLeg == StatusSymbolEnum.INFO) {
                        deviationType = StatusSymbolEnum.INFO;
                    }
                }
            }
        }
        return deviationType;
    }

    public boolean hasEstematedArrivalTime() {
        return estimatedArrivalTime != null;
    }

    public boolean hasEstematedDepartureTime() {
        return estimatedDepartureTime != null;
    }

    public void setArrivalStation(StationDto arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public StationDto getArrivalStation() {
        return arrivalStation;
    }

    public void setArrivalTime(NSBDate arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public NSBDate getArrivalTime() {
        return arrivalTime;
    }

    public void setDepartureTime(NSBDate departureTime) {
        this.departureTime = departureTime;
    }

    public NSBDate getDepartureTime() {
        return departureTime;
    }

    public NSBDate getEstematedArrivalTime() {
        return estimatedArrivalTime;
    }

    public void setEstematedArrivalTime(NSBDate estimatedArrivalTime) {
        this.estimatedArrivalTime = estimatedArrivalTime;
    }

    public String getDeparturePlatform() {
        return departurePlatform;
    }

    public void setDeparturePlatform(String departurePlatform) {
        this.departurePlatform = departurePlatform;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public List<LocaleText> getDestinationTexts() {
        return destinationTextList;
    }

    /**
     * Builds a new map from language to text. If two entries share a language, HashMap.put keeps
     * the later one, so A then B for one language maps that language to B. A null
     * destinationTextList makes the loop throw NullPointerException.
     */
    public Map<LocaleText$LocaleEnum, String> getDestinationTextsMap() {
        Map<LocaleText$LocaleEnum, String> destinationTexts = new HashMap<LocaleText$LocaleEnum, String>();
        for (LocaleText destinationText : getDestinationTexts()) {
            destinationTexts.put(destinationText.getLanguage(), destinationText.getText());
        }
        return destinationTexts;
    }

    public void setDestinationTexts(List<LocaleText> destinationTextList) {
        this.destinationTextList = destinationTextList;
    }

    public TravelTimeDto getTotalTravelTime() {
        return totalTravelTime;
    }

    public void setTotalTravelTime(TravelTimeDto totalTravelTime) {
        this.totalTravelTime = totalTravelTime;
    }

    @Override
    public String getLabel() {
        // The label is departureTime formatted by NSBDate.formatDayForGui, together with the value
        // of NSBApplication.a().
        return NSBDate.formatDayForGui(departureTime, NSBApplication.a());
    }


    @Override
    public int compareTo(LabeledSortable another) {
        // Assumes the other item is an ItineraryDto, so mixing other LabeledSortable types in one
        // sort throws ClassCastException. The order follows NSBDate.compareTo on departureTime,
        // and a null departureTime on this object throws NullPointerException.
        ItineraryDto other = (ItineraryDto) another;
        return this.departureTime.compareTo(other.departureTime);
    }

    public void setEstematedDepartureTime(NSBDate estematedDepartureTime) {
        this.estimatedDepartureTime = estematedDepartureTime;
    }

    public NSBDate getEstematedDepartureTime() {
        return estimatedDepartureTime;
    }

    public void setHasBusLeg(boolean hasBusLeg) {
        this.hasBusLeg = hasBusLeg;
    }

    public boolean hasBusLeg() {
        return hasBusLeg;
    }

    public void setEligibleForSale(boolean eligibleForSale) {
        this.eligibleForSale = eligibleForSale;
    }

    public boolean isEligibleForSale() {
        return eligibleForSale;
    }

    public void setHasMetroLeg(boolean hasMetroLeg) {
        this.hasMetroLeg = hasMetroLeg;
    }

    public TrainStatusDto getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(TrainStatusDto trainStatus) {
        this.trainStatus = trainStatus;
    }

    public boolean hasMetroLeg() {
        return hasMetroLeg;
    }

    public boolean hasDeviations() {
        return hasDeviations;
    }

    /*
     * True if any leg has passing stations.
     */
    public boolean hasStationsOnATrip() {
        // Returns false for a null legList, or when every leg's passings are null or empty. The
        // first leg with at least one passing ends the search with true.
        if (legList != null) {
            List<PassingDto> passingList;
            for (LegDto legItem : legList) {
                passingList = legItem.getPassings();
                if (passingList != null && passingList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
