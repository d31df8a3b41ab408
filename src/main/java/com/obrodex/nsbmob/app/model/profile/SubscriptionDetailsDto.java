/*
 * Groups one subscription's settings with its outbound trains, return trains and chosen days, so
 * the whole set can go through Gson and Java serialization as one object. The copy constructor
 * builds a holder whose lists can be edited while the source keeps its earlier values.
 */
package com.obrodex.nsbmob.app.model.profile;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.DayEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionDetailsDto implements Serializable{

	private static final long serialVersionUID = 1L;

	@Expose
	private SubscriptionDto subscriptionDto;

	@Expose
	private List<SubscriptionTrainDto> trains;
	
	@Expose
	private List<SubscriptionTrainDto> returnTrains;
	
	@Expose
	private List<DayEnum> selectedDays;
	
	public SubscriptionDetailsDto() {
		super();
	}

	/**
	 * Stores the given lists by reference, so later changes made to them by the caller show
	 * through this object.
	 */
	public SubscriptionDetailsDto(SubscriptionDto subscriptionDto,
			List<DayEnum> selectedDays, List<SubscriptionTrainDto> trains,
			List<SubscriptionTrainDto> returnTrains) {
		super();
		this.subscriptionDto = subscriptionDto;
		this.selectedDays = selectedDays;
		this.trains = trains;
		this.returnTrains = returnTrains;
	}
	
	/**
	 * Each non-null list in the source becomes a new ArrayList with the same elements, so adding
	 * or removing trains here leaves the source alone, but the SubscriptionTrainDto objects
	 * themselves are shared. A null source, or a null field in it, leaves the matching field null.
	 */
	public SubscriptionDetailsDto(SubscriptionDetailsDto another) {
		super();
		if(another != null){
			if(another.getReturnTrains() != null){
				this.returnTrains = new ArrayList<SubscriptionTrainDto>(another.getReturnTrains());
			}
			if(another.getTrains() != null){
				this.trains = new ArrayList<SubscriptionTrainDto>(another.getTrains());
			}
			if(another.getSelectedDays() != null){
				this.selectedDays = new ArrayList<DayEnum>(another.getSelectedDays());
			}
			// The nested subscription is copied through its own copy constructor, which also
			// copies both stations.
			if(another.getSubscriptionDto() != null){
				this.subscriptionDto = new SubscriptionDto(another.getSubscriptionDto());
			}
		}
		
	}

	public List<DayEnum> getSelectedDays() {
		return selectedDays;
	}

	public void setSelectedDays(List<DayEnum> selectedDays) {
		this.selectedDays = selectedDays;
	}

	public SubscriptionDto getSubscriptionDto() {
		return subscriptionDto;
	}

	public void setSubscriptionDto(SubscriptionDto subscriptionDto) {
		this.subscriptionDto = subscriptionDto;
	}

	public List<SubscriptionTrainDto> getTrains() {
		return trains;
	}

	public void setTrains(List<SubscriptionTrainDto> trains) {
		this.trains = trains;
	}

	public List<SubscriptionTrainDto> getReturnTrains() {
		return returnTrains;
	}

	public void setReturnTrains(List<SubscriptionTrainDto> returnTrains) {
		this.returnTrains = returnTrains;
	}
	
}
