/*
 * Keeps the state of one ordering flow in a single Serializable object. It holds the chosen
 * itinerary, train availability, the list of orders and the one selected from it, accommodation
 * changes, passenger categories, special accommodations and the traveller count. Each setter
 * stores the given reference as it is and each getter returns that same reference. A list changed
 * after it is set is therefore seen through the getter, and every field is null (or 0) until it is
 * set.
 */
package com.obrodex.nsbmob.app.model.order;

import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;

import java.io.Serializable;
import java.util.List;

public class OrderSession implements Serializable{
	
	private static final long serialVersionUID = -3966780862603489254L;
	
	/**
	 * Package-private with no initializer, so it reads 0 until setNumberOfTravellers is called.
	 */
	int numberOfTravellers;
	private ItineraryDto itinerary;
	/**
	 * Written by setTrainAvailabilityList and read by getAvailabilityList; the two accessor names
	 * do not match each other.
	 */
	private List<TrainAvailabilityDto> availabilityList;
	/**
	 * Kept independently of orders; setSelectedOrder does not check that the value is an element
	 * of that list.
	 */
	private OrderDetailsDto selectedOrder;
	private List<OrderDetailsDto> orders;
	private List<ChangeAccommodationDto> changeAccommodationListDto;
	private List<PassengerCategoryDto> passenegerCategoryList;
	private List<SpecialAccommodationResultLiteDto> specialAccommodations;
	
	public ItineraryDto getItinerary() {
		return itinerary;
	}
	public void setItinerary(ItineraryDto itinerary) {
		this.itinerary = itinerary;
	}
	public List<OrderDetailsDto> getOrders() {
		return orders;
	}
	public void setOrders(List<OrderDetailsDto> orders) {
		this.orders = orders;
	}
	public OrderDetailsDto getSelectedOrder() {
		return selectedOrder;
	}
	public void setSelectedOrder(OrderDetailsDto selectedOrder) {
		this.selectedOrder = selectedOrder;
	}
	public void setTrainAvailabilityList(
			List<TrainAvailabilityDto> availabilityListDto) {
		this.availabilityList = availabilityListDto;
		
	}
	public void setChangeAccommodationListDto(List<ChangeAccommodationDto> changeAccommodationListDto) {
		this.changeAccommodationListDto = changeAccommodationListDto;
	}
	public List<ChangeAccommodationDto> getChangeAccommodationListDto() {
		return changeAccommodationListDto;
	}
	public List<PassengerCategoryDto> getPassenegerCategoryList() {
		return passenegerCategoryList;
	}
	public void setPassenegerCategoryList(
			List<PassengerCategoryDto> passenegerCategoryList) {
		this.passenegerCategoryList = passenegerCategoryList;
	}
	public int getNumberOfTravellers() {
		return numberOfTravellers;
	}
	public void setNumberOfTravellers(int numberOfTravellers) {
		this.numberOfTravellers = numberOfTravellers;
	}
	public List<TrainAvailabilityDto> getAvailabilityList() {
		return availabilityList;
	}
	public List<SpecialAccommodationResultLiteDto> getSpecialAccommodations() {
		return specialAccommodations;
	}
	public void setSpecialAccommodations(List<SpecialAccommodationResultLiteDto> specialAccommodations) {
		this.specialAccommodations = specialAccommodations;
	}
	
	
}
