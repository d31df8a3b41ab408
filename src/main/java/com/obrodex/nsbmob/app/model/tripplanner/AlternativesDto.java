/*
 * Serializable set of five flags describing what a trip search offers. Three say whether an
 * itinerary, single tickets and period tickets are available. One says whether the sales service
 * is unavailable, and one whether more than one single-ticket product exists. toString prints all
 * five.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import java.io.Serializable;

public class AlternativesDto implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private boolean itineraryAvailable;	
	
	private boolean singleTicketAvailable;
	
	private boolean periodTicketAvailable;
	
	/**
	 * Phrased as unavailability, so true here has the opposite sense of the three flags ending in
	 * Available.
	 */
	private boolean salesServiceUnavailable;
	
	private boolean moreThanOneSingleTicketProduct;
	
	/**
	 * Leaves all five flags false.
	 */
	public AlternativesDto()
	{
		
	}
	
	/**
	 * Sets only the three availability flags. salesServiceUnavailable and
	 * moreThanOneSingleTicketProduct stay false until their setters are called.
	 */
	public AlternativesDto(boolean itineraryAvailable, boolean singleTicketAvailable, boolean periodTicketAvailable)
	{
		this.itineraryAvailable = itineraryAvailable;
		this.singleTicketAvailable = singleTicketAvailable;
		this.periodTicketAvailable = periodTicketAvailable;
	}

	@Override
	public String toString() {
		return "AlternativesDto [itineraryAvailable=" + itineraryAvailable
				+ ", singleTicketAvailable=" + singleTicketAvailable
				+ ", periodTicketAvailable=" + periodTicketAvailable
				+ ", salesServiceUnavailable=" + salesServiceUnavailable
				+ ", moreThanOneSingleTicketProduct="
				+ moreThanOneSingleTicketProduct + "]";
	}

	public boolean isItineraryAvailable() {
		return itineraryAvailable;
	}

	public void setItineraryAvailable(boolean itineraryAvailable) {
		this.itineraryAvailable = itineraryAvailable;
	}

	public boolean isSingleTicketAvailable() {
		return singleTicketAvailable;
	}

	public void setSingleTicketAvailable(boolean singleTicketAvailable) {
		this.singleTicketAvailable = singleTicketAvailable;
	}

	public boolean isPeriodTicketAvailable() {
		return periodTicketAvailable;
	}

	public void setPeriodTicketAvailable(boolean periodTicketAvailable) {
		this.periodTicketAvailable = periodTicketAvailable;
	}

	public boolean isSalesServiceUnavailable() {
		return salesServiceUnavailable;
	}

	public void setSalesServiceUnavailable(boolean salesServiceUnavailable) {
		this.salesServiceUnavailable = salesServiceUnavailable;
	}

	public boolean isMoreThanOneSingleTicketProduct() {
		return moreThanOneSingleTicketProduct;
	}

	public void setMoreThanOneSingleTicketProduct(
			boolean moreThanOneSingleTicketProduct) {
		this.moreThanOneSingleTicketProduct = moreThanOneSingleTicketProduct;
	}

	
}
