/*
 * Trip between two stops, built on AbstractTripDto. The main constructor always marks the trip
 * resource as ruterTrip. The shorter constructor fills in id 0 and the current time as the
 * timestamp. The label shown for the trip is built from the two stop names.
 */
package com.obrodex.nsbmob.app.model.ruter;

import com.obrodex.nsbmob.app.model.AbstractTripDto;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class RuterTripDto extends AbstractTripDto implements Serializable {
    private static final long serialVersionUID = 694875968785280393L;
    public RuterStopDto departureStop;
    public RuterStopDto arrivalStop;

    /**
     * Delegates with id 0 and a timestamp taken from the current moment through
     * Calendar.getInstance().
     */
    public RuterTripDto(AbstractTripDto.TripType type, RuterStopDto departureStop, RuterStopDto arrivalStop) {
        this(0, type, departureStop, arrivalStop, Calendar.getInstance().getTime());
    }

    public RuterTripDto(int id, TripType type, RuterStopDto departureStop, RuterStopDto arrivalStop, Date timestamp) {
        this.id = id;
        this.tripResource = TripResource.ruterTrip;
        this.type = type;
        this.departureStop = departureStop;
        this.arrivalStop = arrivalStop;
        this.timestamp = timestamp;
    }

    /**
     * Throws NullPointerException if either stop is null. A null stop name appears as "null", for
     * example "Oslo S - null".
     */
    @Override
    public String getTripLabel() {
        String departureName = departureStop.getName();
        String arrivalName = arrivalStop.getName();
        return departureName + " - " + arrivalName;
    }
}
