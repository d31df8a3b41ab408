package com.obrodex.nsbmob.app.activities.order.nsb.singleticket.adapter;

import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.seatselector.ReservedSeatResponse;

/**
 * One accommodation of one leg in the accommodation list, whether it is the leg's choice, and the
 * seats reserved in it.
 */
public class AccomodationListItem {

	public final AvailableAccommodationDto accommodation;
	public final int legNumber;
	public boolean seatsReserved;
	public boolean selected;
	public ReservedSeatResponse reservedSeats;

	public AccomodationListItem(AvailableAccommodationDto accommodation, int legNumber, boolean seatsReserved, boolean selected) {
		this.accommodation = accommodation;
		this.legNumber = legNumber;
		this.seatsReserved = seatsReserved;
		this.selected = selected;
	}

	/** Names the row: its leg and its accommodation's specification, e.g. "1-3". */
	public String getIdentifier() {
		return legNumber + "-" + accommodation.getSpecificationValue();
	}
}
