/*
 * Describes one accommodation option: its specification, its accommodation kind, localized
 * description, cost, how many are free and how many travellers fit in one. The class is a plain
 * Serializable bean filled through its setters. Instances sort by sortOrder through compareTo.
 * getCostNOK derives a whole-unit price string from cost, which is kept in hundredths.
 */
package com.obrodex.nsbmob.app.model.order;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

public class AvailableAccommodationDto implements Serializable, Comparable<AvailableAccommodationDto> {
	
	private static final long serialVersionUID = 5322113624424577071L;
	
	private int specificationValue;
	private SpecificationTypeEnum specificationType;
	/**
	 * Starts as UNKNOWN rather than null, so getAccommodationType returns UNKNOWN until a setter
	 * call replaces it; passing null to the setter still stores null.
	 */
	private AccommodationTypeEnum accommodationType = AccommodationTypeEnum.UNKNOWN;	
	private List<LocaleText> description;		
	private int cost;	
	private int numberOfAccommodationsAvailable;
	private int sortOrder;
	private boolean seatReservation;
	private int maxTravellersPerAccommodation;
	private int preferredTravellersPerAccommodation;
	
	public AccommodationTypeEnum getAccommodationType() {
		return accommodationType;
	}
	public void setAccommodationType(AccommodationTypeEnum accommodationType) {
		this.accommodationType = accommodationType;
	}
	
	public int getNumberOfAccommodationsAvailable() {
		return numberOfAccommodationsAvailable;
	}
	public void setNumberOfAccommodationsAvailable(int numberOfAccommodationsAvailable) {
		this.numberOfAccommodationsAvailable = numberOfAccommodationsAvailable;
	}
	public int getSpecificationValue() {
		return specificationValue;
	}
	public void setSpecificationValue(int specificationValue) {
		this.specificationValue = specificationValue;
	}
	public SpecificationTypeEnum getSpecificationType() {
		return specificationType;
	}
	public void setSpecificationType(SpecificationTypeEnum specificationType) {
		this.specificationType = specificationType;
	}
	public List<LocaleText> getDescription() {
		return description;
	}
	public void setDescription(List<LocaleText> description) {
		this.description = description;
	}
	public int getCost() {
		return cost;
	}
	public void setCost(int cost) {
		this.cost = cost;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	/**
	 * Orders ascending by sortOrder alone, so two options with equal sortOrder compare as 0
	 * whatever their other fields. Comparing with < and > instead of subtracting means extreme
	 * values such as Integer.MIN_VALUE cannot overflow the result. A null argument throws
	 * NullPointerException when o.sortOrder is read.
	 */
	public int compareTo(AvailableAccommodationDto o) {
				
		if (sortOrder<o.sortOrder)
			return -1;
		else if(sortOrder>o.sortOrder)
			return 1;
		return 0;
	}	
	
	/**
	 * Divides the cost, held in hundredths, by 100 with integer division, so any fraction is
	 * dropped rather than rounded: cost 12999 gives "129", cost 50 gives "0". A negative cost
	 * truncates toward zero, so -150 gives "-1".
	 */
	public String getCostNOK() {
		return String.valueOf(cost/100);
	}
	@Override
	public String toString() {
		// Prints the fields up to sortOrder; seatReservation and the two traveller counts do not
		// appear in the output.
		return "AvailableAccommodationDto [specificationValue="
				+ specificationValue + ", specificationType="
				+ specificationType + ", accommodationType="
				+ accommodationType + ", description=" + description
				+ ", cost=" + cost + ", numberOfAccommodationsAvailable="
				+ numberOfAccommodationsAvailable + ", sortOrder=" + sortOrder
				+ "]";
	}

	public int getMaxTravellersPerAccommodation() {
		return maxTravellersPerAccommodation;
	}

	public void setMaxTravellersPerAccommodation(int maxTravellersPerAccommodation) {
		this.maxTravellersPerAccommodation = maxTravellersPerAccommodation;
	}

	public int getPreferredTravellersPerAccommodation() {
		return preferredTravellersPerAccommodation;
	}

	public void setPreferredTravellersPerAccommodation(
			int preferredTravellersPerAccommodation) {
		this.preferredTravellersPerAccommodation = preferredTravellersPerAccommodation;
	}
	public boolean isSeatReservation() {
		return seatReservation;
	}
	public void setSeatReservation(boolean seatReservation) {
		this.seatReservation = seatReservation;
	}	
	

}
