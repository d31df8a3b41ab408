/*
 * A named place with an id and a track, stored without checks. ItineraryDto reads its name, via a
 * leg's origin or destination, to build the departure and arrival station names.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import java.io.Serializable;

public class LocationDto implements Serializable {

    private static long serialVersionUID = 1L;
    private String name;
    private String id;
    private String track;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    @Override
    public String toString() {
        return "LocationDto [name=" + name + ", id=" + id + ", track=" + track + "]";
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getTrack() {
        return track;
    }


}
