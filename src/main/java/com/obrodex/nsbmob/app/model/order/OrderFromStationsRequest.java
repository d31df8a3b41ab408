/*
 * Holds the input for starting an order from a departure and an arrival station: both stations, a
 * departure time, and optional customer, passenger-category and login identifiers. All six fields
 * carry Gson's @Expose, so a Gson instance that requires the annotation sends every one of them.
 * The customer and category ids are boxed Integers, so leaving either unset keeps it null, and
 * Gson's default settings then omit it.
 */
package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class OrderFromStationsRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	private StationDto departureStation;
	@Expose
	private StationDto arrivalStation;
	@Expose
	private NSBDate departureTime;
	@Expose
	private Integer customerId;
	@Expose
	private Integer passengerCategoryId;
	@Expose
	private String loginToken;
	
	/**
	 * Prints all six fields, including the login token, so the full string carries that token
	 * wherever it is written.
	 */
	@Override
	public String toString() {
		return "OrderFromStationsRequest [departureStation="
				+ departureStation + ", arrivalStation=" + arrivalStation
				+ ", departureTime=" + departureTime + ", customerId="
				+ customerId + ", passengerCategoryId=" + passengerCategoryId
				+ ", loginToken=" + loginToken + "]";
	}
	public StationDto getDepartureStation() {
		return departureStation;
	}
	public void setDepartureStation(StationDto departureStation) {
		this.departureStation = departureStation;
	}
	public StationDto getArrivalStation() {
		return arrivalStation;
	}
	public void setArrivalStation(StationDto arrivalStation) {
		this.arrivalStation = arrivalStation;
	}
	public NSBDate getDepartureTime() {
		return departureTime;
	}
	public void setDepartureTime(NSBDate departureTime) {
		this.departureTime = departureTime;
	}
	public Integer getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}
	public Integer getPassengerCategoryId() {
		return passengerCategoryId;
	}
	public void setPassengerCategoryId(Integer passengerCategoryId) {
		this.passengerCategoryId = passengerCategoryId;
	}
	public String getLoginToken() {
		return loginToken;
	}
	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}
	
	
	
}
