/*
 * Describes one train offered for a subscription: its number, departure and arrival times and
 * running days, plus a selection flag and travel-time values that are set after creation.
 * Instances sort through compareTo by departure time, so a sorted list runs from the earliest to
 * the latest departure.
 */
package com.obrodex.nsbmob.app.model.profile;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.DayEnum;
import com.obrodex.nsbmob.app.model.tripplanner.TravelTimeDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class SubscriptionTrainDto implements Serializable, Comparable<SubscriptionTrainDto> {

	private static final long serialVersionUID = 1L;
	
	@Expose
	private int number;
	
	@Expose
	private NSBDate departureTime;
	
	@Expose
	private NSBDate arrivalTime;

	@Expose
	private List<DayEnum> days;
	
	private boolean isSelected = false;
	private TravelTimeDto totalTravelTime;
	private int totalDuration;
	
	public SubscriptionTrainDto() {
		super();
	}

	/**
	 * The days list is kept by reference.
	 */
	public SubscriptionTrainDto(int number, NSBDate departureTime,
			NSBDate arrivalTime, List<DayEnum> days) {
		super();
		this.number = number;
		this.departureTime = departureTime;
		this.arrivalTime = arrivalTime;
		this.days = days;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public NSBDate getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(NSBDate departureTime) {
		this.departureTime = departureTime;
	}

	public NSBDate getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(NSBDate arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public List<DayEnum> getDays() {
		return days;
	}

	public void setDays(List<DayEnum> days) {
		this.days = days;
	}
	
	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
	}
	
	public boolean isSelected(){
		return isSelected;
	}

	/**
	 * Delegates to NSBDate.compareTo, so both departure times must be non-null.
	 */
	@Override
	public int compareTo(SubscriptionTrainDto another) {
		return this.getDepartureTime().compareTo(another.getDepartureTime());
	}
	
	public void setTotalTravelTime(TravelTimeDto totalTravelTime){
		this.totalTravelTime = totalTravelTime;
	}
	
	public TravelTimeDto getTotalTravelTime(){
		return totalTravelTime;
	}
	
	public void setTotalDuration(int totalDuration){
		this.totalDuration = totalDuration;
	}
	
	public int getTotalDuration(){
		return totalDuration;
	}
	
	
}
