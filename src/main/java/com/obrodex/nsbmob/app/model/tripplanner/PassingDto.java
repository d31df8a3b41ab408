/*
 * One station passed on a leg: the station, its arrival and departure times, and a
 * PassingDto$Station_type kind, all null until set. LegDto.getPassings yields lists of these, and
 * ItineraryDto.hasStationsOnATrip only tests whether such a list is non-empty.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class PassingDto implements Serializable {


    private static final long serialVersionUID = 1056863521344734689L;

    private StationDto stationDto;
    private NSBDate departureTime;
    private NSBDate arrivalTime;
    /**
     * Package-private, unlike the other fields, so code in this package can set it without the
     * setter.
     */
    PassingDto$Station_type trainStationType;

    public NSBDate getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(NSBDate departureTime) {
        this.departureTime = departureTime;
    }

    public NSBDate getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(NSBDate arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public StationDto getStationDto() {
        return stationDto;
    }

    public void setStationDto(StationDto stationDto) {
        this.stationDto = stationDto;
    }

    public PassingDto$Station_type getTrainStationType() {
        return trainStationType;
    }

    public void setTrainStationType(PassingDto$Station_type trainStationType) {
        this.trainStationType = trainStationType;
    }

}
