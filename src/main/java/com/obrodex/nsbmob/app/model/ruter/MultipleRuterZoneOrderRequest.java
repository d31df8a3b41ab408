/*
 * Builds a request for a multi-zone order within one fare system, given by departure and arrival
 * interoperability ids, a start time and passenger category ids. Both constructors set both fare
 * systems to "RUTER", and the constructor that takes passengers turns the list into an array of
 * category ids; the login token is set separately through its setter.
 */
package com.obrodex.nsbmob.app.model.ruter;

import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class MultipleRuterZoneOrderRequest implements Serializable{


	String loginToken;

	String departureFaresystem;
	int departureInteroperabilityId;
	String arrivalFaresystem;
	int arrivalInteroperabilityId;
	int[] passengerCategories;
	NSBDate fromTime;

	public MultipleRuterZoneOrderRequest() {
		super();

		// Every constructor applies these defaults, since the other constructor starts with
		// this(); the setters can still change them.
		departureFaresystem = "RUTER";
		arrivalFaresystem = "RUTER";
	}

	public MultipleRuterZoneOrderRequest(int departureInteroperabilityId,
			int arrivalInteroperabilityId, List<Passenger> passengers, NSBDate fromTime) {
		this();
		this.departureInteroperabilityId = departureInteroperabilityId;
		this.arrivalInteroperabilityId = arrivalInteroperabilityId;
		// The array has one slot per passenger, in list order: passengers whose categories have
		// ids 1, 1 and 3 give {1, 1, 3}. The list must not be null, and an empty list gives an
		// empty array.
		passengerCategories = 	new int[passengers.size()];
		for (int i = 0; i < passengers.size(); i++) {
			passengerCategories[i] = passengers.get(i).getPassengerCategory().getCategoryId();
		}
		this.fromTime = fromTime;
	}

	public int getDepartureInteroperabilityId() {
		return departureInteroperabilityId;
	}
	public void setDepartureInteroperabilityId(int departureInteroperabilityId) {
		this.departureInteroperabilityId = departureInteroperabilityId;
	}
	public int getArrivalInteroperabilityId() {
		return arrivalInteroperabilityId;
	}
	public void setArrivalInteroperabilityId(int arrivalInteroperabilityId) {
		this.arrivalInteroperabilityId = arrivalInteroperabilityId;
	}
	public String getDepartureFaresystem() {
		return departureFaresystem;
	}
	public void setDepartureFaresystem(String departureFaresystem) {
		this.departureFaresystem = departureFaresystem;
	}
	public String getArrivalFaresystem() {
		return arrivalFaresystem;
	}
	public void setArrivalFaresystem(String arrivalFaresystem) {
		this.arrivalFaresystem = arrivalFaresystem;
	}
	public int[] getPassengerCategories() {
		return passengerCategories;
	}
	public void setPassengerCategories(int[] passengerCategories) {
		this.passengerCategories = passengerCategories;
	}
	
	/**
	 * Replaces any earlier array with a new one, built the same way as in the constructor.
	 */
	public void setPassengerCategories(List<Passenger> passengers) {
		passengerCategories = new int[passengers.size()];
		for (int i = 0; i < passengers.size(); i++) {
			passengerCategories[i] = passengers.get(i).getPassengerCategory().getCategoryId();
		}
	}
	

	public NSBDate getFromTime() {
		return fromTime;
	}

	public void setFromTime(NSBDate fromTime) {
		this.fromTime = fromTime;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	

		
}
