/*
 * Holds the contents of one carriage for the seat selector: a list of facilities and a list of
 * seat specifications. Both are plain properties with getters and setters, and CarrageInfo pairs
 * one of these with an image.
 */
package com.obrodex.nsbmob.app.model.seatselector;

import java.io.Serializable;
import java.util.List;

public class CarrageDto implements Serializable {
	private static final long serialVersionUID = -4910890143176185239L;

	List<FacilityDto> facilities;
	List<MetaSeatSpesificationDto> seats;

	public List<FacilityDto> getFacilities() {
		return facilities;
	}

	public void setFacilities(List<FacilityDto> facilities) {
		this.facilities = facilities;
	}

	public List<MetaSeatSpesificationDto> getSeats() {
		return seats;
	}

	public void setSeats(List<MetaSeatSpesificationDto> seats) {
		this.seats = seats;
	}

	@Override
	public String toString() {
		return "CarrageDto [facilities=" + facilities + ", seats=" + seats + "]";
	}
}
