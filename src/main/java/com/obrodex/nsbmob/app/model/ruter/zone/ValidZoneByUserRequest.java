/*
 * Serializable request carrying a from zone, a to zone, a passenger category as an int id and a
 * start time for validity. Values are stored as passed, with no validation. Each one can be
 * replaced later through its setter.
 */
package com.obrodex.nsbmob.app.model.ruter.zone;

import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class ValidZoneByUserRequest implements Serializable {
    ZoneDto fromZone;
    ZoneDto toZone;
    /**
     * Holds a category id as an int, not a PassengerCategoryDto.
     */
    int passengerCategory ;
    NSBDate validFrom;

    /**
     * Null zones or a null validFrom are stored without checks.
     */
    public ValidZoneByUserRequest(ZoneDto fromZone, ZoneDto toZone, int passengerCategory, NSBDate validFrom)
    {
        this.fromZone = fromZone;
        this.toZone = toZone;
        this.passengerCategory = passengerCategory;
        this.validFrom = validFrom;
    }

    public ZoneDto getFromZone() {
        return fromZone;
    }

    public void setFromZone(ZoneDto fromZone) {
        this.fromZone = fromZone;
    }

    public ZoneDto getToZone() {
        return toZone;
    }

    public void setToZone(ZoneDto toZone) {
        this.toZone = toZone;
    }

    public int getPassengerCategory() {
        return passengerCategory;
    }

    public void setPassengerCategory(int passengerCategory) {
        this.passengerCategory = passengerCategory;
    }

    public NSBDate getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(NSBDate validFrom) {
        this.validFrom = validFrom;
    }
}
