/*
 * Wraps a list so it can be put in an Intent as one Serializable extra.
 */
package com.obrodex.nsbmob.app.activities.order.nsb.singleticket.specialaccommodations;

import com.obrodex.nsbmob.app.model.order.SpecialAccommodationResultLiteDto;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the special accommodations of an order session in an Intent's extras.
 */
public class SpecialAccommodationListWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialization writes this list as given, so the list and its elements must themselves be
	 * serializable.
	 */
	private final List<SpecialAccommodationResultLiteDto> accommodationList;

	public SpecialAccommodationListWrapper(List<SpecialAccommodationResultLiteDto> accommodationList) {
		this.accommodationList = accommodationList;
	}

	public List<SpecialAccommodationResultLiteDto> getAccommodationList() {
		return accommodationList;
	}
}
