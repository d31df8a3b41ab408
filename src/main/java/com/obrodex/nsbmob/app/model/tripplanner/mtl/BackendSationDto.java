/*
 * Pairs a StationDto with a latitude and a longitude, and can turn that pair into an
 * ExtendedStationDto. The fields are public and also have setters, so any caller can replace them
 * at any time. The no-argument constructor leaves station null and both coordinates at 0.0 until
 * they are set.
 */
package com.obrodex.nsbmob.app.model.tripplanner.mtl;

import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.io.Serializable;

/**
 * => TripPlanner DTO
 */
public class BackendSationDto implements Serializable {

    private static final long serialVersionUID = -812395814257512815L;
    public StationDto station;
    public double latitude;
    public double longitude;

    public BackendSationDto() {
    }

    public BackendSationDto(int id, int priority, int type, String name, double latitude, double longitude) {
        // The four station fields are handed to a new StationDto, while the coordinates stay on
        // this object rather than on the station.
        station = new StationDto(id, priority, type, name);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return the station
     */
    public StationDto getStation() {
        return station;
    }

    /**
     * @param station
     *            the station to set
     */
    public void setStation(StationDto station) {
        this.station = station;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * A new ExtendedStationDto is built on every call from the current station and coordinates, so
     * setter calls made earlier are reflected in the result.
     */
    public ExtendedStationDto getExtendedStation() {
        return new ExtendedStationDto(station, latitude, longitude);
    }
}
