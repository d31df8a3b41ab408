/*
 * Collects the criteria for a zone order: validity start, passenger category ids, valid zones,
 * from, to and via zones, and a radius. The six-argument constructor fills everything except
 * radius, which is set only through its setter. Passenger categories can be replaced wholesale
 * with setPassengerCategories or appended one at a time with setPassengerCategory. None of the
 * fields are checked, so any of them can stay null.
 */
package com.obrodex.nsbmob.app.model.order.zone;

import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZoneOrderRequest implements Serializable {
	NSBDate validFrom;
	List<Integer> passengerCategories;
	List<ZoneDto> validZones;
	ZoneDto fromZone;
	ZoneDto toZone;
	ZoneDto viaZone;
	/**
	 * Boxed Integer, so null means no radius was given, as opposed to 0.
	 */
	Integer radius;

	public ZoneOrderRequest() {

	}

	public ZoneOrderRequest(NSBDate validFrom, List<Integer> passengerCategories, List<ZoneDto> validZones,
			ZoneDto fromZone, ZoneDto toZone, ZoneDto viaZone) {
		this.validFrom = validFrom;
		this.passengerCategories = passengerCategories;
		this.validZones = validZones;
		this.fromZone = fromZone;
		this.toZone = toZone;
		this.viaZone = viaZone;
	}

	/**
	 * The printed order puts radius before viaZone, which differs from the field order.
	 */
	@Override
	public String toString() {
		return "ZoneOrderRequest{" + "validFrom=" + validFrom + ", passengerCategories=" + passengerCategories
				+ ", validZones=" + validZones + ", fromZone=" + fromZone + ", toZone=" + toZone + ", radius=" + radius
				+ ", viaZone=" + viaZone + '}';
	}

	public NSBDate getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(NSBDate validFrom) {
		this.validFrom = validFrom;
	}

	public List<Integer> getPassengerCategories() {
		return passengerCategories;
	}

	public void setPassengerCategories(List<Integer> passengerCategories) {
		this.passengerCategories = passengerCategories;
	}

	public List<ZoneDto> getValidZones() {
		return validZones;
	}

	public void setValidZones(List<ZoneDto> validZones) {
		this.validZones = validZones;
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

	public Integer getRadius() {
		return radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}

	public ZoneDto getViaZone() {
		return viaZone;
	}

	public void setViaZone(ZoneDto viaZone) {
		this.viaZone = viaZone;
	}

	/**
	 * Despite its name, this appends rather than replaces, so calling it with 1 and then 2 gives
	 * [1, 2], and duplicates are kept. The list is created lazily when null. A list supplied
	 * earlier is modified in place, so adding fails with UnsupportedOperationException if that
	 * list cannot be changed.
	 */
	public void setPassengerCategory(int categoryId) {
		if (passengerCategories == null) {
			passengerCategories = new ArrayList<>();
		}
		passengerCategories.add(categoryId);
	}

}
