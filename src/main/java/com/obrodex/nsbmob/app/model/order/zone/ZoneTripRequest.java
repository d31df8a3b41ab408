/*
 * Reduces a trip to the zones of its from and to locations plus an optional via zone. The zones
 * are taken from the location objects once, in the constructor, and the setters can override them
 * afterwards.
 */
package com.obrodex.nsbmob.app.model.order.zone;

import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;

import java.io.Serializable;

public class ZoneTripRequest implements Serializable {

	ZoneDto fromZone;
	ZoneDto toZone;
	ZoneDto viaZone;

	/**
	 * fromLocation and toLocation are dereferenced, so a null for either throws
	 * NullPointerException. A null viaAlternative is allowed and leaves viaZone null. There is no
	 * no-argument constructor, so every instance starts from locations.
	 */
	public ZoneTripRequest(ExtendedLocationDto fromLocation, ExtendedLocationDto toLocation, ViaAlternativeDto viaAlternative) {
		this.fromZone = fromLocation.getZone();
		this.toZone = toLocation.getZone();

		if (viaAlternative != null) {
			this.viaZone = viaAlternative.getViaZone();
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
