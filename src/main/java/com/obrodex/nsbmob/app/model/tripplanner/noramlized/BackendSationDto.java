/*
 * Carries a station as the backend delivers it: a nested StationDto plus separate latitude and
 * longitude, which getExtendedStation combines into an ExtendedStationDto. Serializable, with
 * public fields alongside getters and setters.
 */
package com.obrodex.nsbmob.app.model.tripplanner.noramlized;

import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.io.Serializable;

public class BackendSationDto implements Serializable {

    private static final long serialVersionUID = -812395814257512815L;

    public BackendSationDto() {
    }

    /**
     * Only the four identifying values go into the nested StationDto; the coordinates stay on this
     * object.
     */
    public BackendSationDto(int stationId, int type, int code, String name, double latitiude, double longitude) {
        this.station = new StationDto(stationId, type, code, name);
        this.latitude = latitiude;
        this.longitude = longitude;
    }

    public StationDto station;
    public double latitude;
    public double longitude;

    public StationDto getStation() {
        return station;
    }

    public void setStation(StationDto station) {
        this.station = station;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Builds a new ExtendedStationDto on each call, so setter calls made later do not change
     * results already returned.
     */
    public ExtendedStationDto getExtendedStation() {
        return new ExtendedStationDto(station, this.latitude, this.longitude);
    }
}
