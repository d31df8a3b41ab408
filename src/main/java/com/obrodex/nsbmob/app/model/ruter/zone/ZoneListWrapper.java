/*
 * Wraps a list of zones in one Serializable object, keeping the passed list reference without
 * copying it.
 */
package com.obrodex.nsbmob.app.model.ruter.zone;

import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;

import java.io.Serializable;
import java.util.List;

public class ZoneListWrapper implements Serializable {
    private List<ZoneDto> zoneList;

    public ZoneListWrapper(List<ZoneDto> zoneList) {
        this.zoneList = zoneList;
    }

    public List<ZoneDto> getZoneList() {
        return zoneList;
    }
}
