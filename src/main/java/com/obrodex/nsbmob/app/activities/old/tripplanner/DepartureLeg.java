/*
 * Adapts one itinerary leg to the fields a deviation list heading needs, reading each through to
 * the wrapped leg on every call rather than copying it, so a change to the leg shows in later
 * reads.
 */
package com.obrodex.nsbmob.app.activities.old.tripplanner;

import com.obrodex.nsbmob.app.model.tripplanner.TrainlineDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

/**
 * A leg as the deviation list heads it: line, from and to, scheduled and estimated departure, notes.
 */
public class DepartureLeg implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Serializing a DepartureLeg writes this leg with it, so the leg's class must be serializable
     * too.
     */
    private final LegDto leg;

    public DepartureLeg(LegDto leg) {
        this.leg = leg;
    }

    public TrainlineDto getTrainlineDto() {
        return leg.getTrainline();
    }

    public NSBDate getDepartureTime() {
        return leg.getDepartueTime();
    }

    public NSBDate getEstematedDepartureTime() {
        // A leg with no origin gives no estimate rather than an exception.
        return leg.getOrigin() == null ? null : leg.getOrigin().getRtDatetime();
    }

    public String getFromStationName() {
        return leg.getOrigin().getLocation().getName();
    }

    public String getToStationName() {
        return leg.getDestination().getLocation().getName();
    }

    public List<String> getNotes() {
        return leg.getNotes();
    }
}
