/*
 * Request naming the zones for a from/to stop pair, with an optional via zone. The constructor
 * takes locations and a via alternative and keeps only their zones. The setters let each zone be
 * replaced afterwards.
 */
package com.obrodex.nsbmob.app.model.ruter.zone;

import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;

import java.io.Serializable;

public class ValidZoneByStopRequest implements Serializable {
    ZoneDto fromZone;
    ZoneDto toZone;
    ZoneDto viaZone;

    /**
     * fromStop and toStop must be non-null or getZone throws NullPointerException. A null
     * viaAlternativeDto leaves viaZone null. A non-null one copies whatever getViaZone returns,
     * which may itself be null.
     */
    public ValidZoneByStopRequest(ExtendedLocationDto fromStop, ExtendedLocationDto toStop,
                                  ViaAlternativeDto viaAlternativeDto){
        this.fromZone = fromStop.getZone();
        this.toZone = toStop.getZone();
        if(viaAlternativeDto != null) {
            this.viaZone = viaAlternativeDto.getViaZone();
        }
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

    public ZoneDto getViaZone() {
        return viaZone;
    }

    public void setViaZone(ZoneDto viaZone) {
        this.viaZone = viaZone;
    }
}
