/*
 * Start or end point of a leg: planned time, real-time time and track, and location. ItineraryDto
 * reads these from the first leg's origin and the last leg's destination. It takes datetime for
 * planned times, rtDatetime for estimated times, and the location name for station names.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class OriginDestinationTypeDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private NSBDate datetime;
    private NSBDate rtDatetime;
    /**
     * Only the real-time track is held here; the planned track sits on LocationDto.
     */
    private String rtTrack;
    private LocationDto location;

    public void setRtTrack(String rtTrack) {
        this.rtTrack = rtTrack;
    }

    public void setLocation(LocationDto location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "OriginDestinationTypeDto [datetime=" + datetime + ", rtDatetime=" + rtDatetime + ", rtTrack=" + rtTrack
                + ", location=" + location + "]";
    }

    public NSBDate getDatetime() {
        return datetime;
    }

    public void setDatetime(NSBDate datetime) {
        this.datetime = datetime;
    }

    public NSBDate getRtDatetime() {
        return rtDatetime;
    }

    public void setRtDatetime(NSBDate rtDatetime) {
        this.rtDatetime = rtDatetime;
    }

    public String getRtTrack() {
        return rtTrack;
    }

    public LocationDto getLocation() {
        return location;
    }
}
