package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Passenger implements Serializable {
	
	private static final long serialVersionUID = 4053011671845390082L;
	@Expose
	PassengerCategoryDto passengerCategory;
	int passengerNumber;
	int customerNumber;
	DiscountIntent discountIntent;
	
	public Passenger() {
		
	}
	
	/**
	 * Delegates with customer number 0, so discountIntent stays null and passengerNumber stays 0.
	 */
	public Passenger(PassengerCategoryDto category) {
		this(category, 0);
	}
	
	/**
	 * @param passengerNumber the passenger number
	 * @param customerNumber the customer number
	 * @param category the passenger category
	 */
	public Passenger(int passengerNumber, int customerNumber, PassengerCategoryDto category) {
		this(passengerNumber, customerNumber, category, false);
	}

	/**
	 * @param passengerNumber the passenger number
	 * @param customerNumber the customer number
	 * @param category the passenger category
	 * @param employeeTicket whether this is an employee ticket
	 */
	public Passenger(int passengerNumber, int customerNumber, PassengerCategoryDto category, boolean employeeTicket) {
		// Only the constructors taking a passengerNumber set it; the others leave it 0.
		this.passengerNumber = passengerNumber;
		this.passengerCategory = category;
		this.customerNumber = customerNumber;
		// Always sets discountIntent, so it is never null after this constructor.
		if (employeeTicket)
			discountIntent = DiscountIntent.EMPLOYEE_TICKET;
		else
			discountIntent = DiscountIntent.NONE;
	}

	/**
	 * @param passengerCategory the passenger category
	 * @param customerNumber the customer number
	 */
	public Passenger(PassengerCategoryDto passengerCategory, int customerNumber) {
		// discountIntent stays null and passengerNumber stays 0, unlike the overload with an
		// employee flag.
		this.passengerCategory = passengerCategory;
		this.customerNumber = customerNumber;
	}

	/**
	 * @param passengerCategory the passenger category
	 * @param customerNumber the customer number
	 * @param isEmployee whether this is an employee ticket
	 */
	public Passenger(PassengerCategoryDto passengerCategory, int customerNumber, boolean isEmployee) {
		this.passengerCategory = passengerCategory;
		this.customerNumber = customerNumber;
		// Always sets discountIntent, but passengerNumber stays 0.
		if (isEmployee)
			discountIntent = DiscountIntent.EMPLOYEE_TICKET;
		else
			discountIntent = DiscountIntent.NONE;
	}

	public int getCustomerNumber() {
		return customerNumber;
	}

	public PassengerCategoryDto getPassengerCategory() {
		return passengerCategory;
	}	
	
	public void setPassengerNumber(int passengerNumber) {
		this.passengerNumber = passengerNumber;
	}


	public void setCustomerNumber(int customerNumber) {
		this.customerNumber = customerNumber;
	}

	public void setPassengerCategory(PassengerCategoryDto passengerCategory) {
		this.passengerCategory = passengerCategory;
	}

	public int getPassengerNumber() {
		return passengerNumber;
	}

	public void setDiscountIntent(DiscountIntent discountIntent) {
		this.discountIntent = discountIntent;
	}
	
	public DiscountIntent getDiscountIntent() {
		return discountIntent;
	}
	
}
