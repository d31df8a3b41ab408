/*
 * Describes one traveller group on a contract: a passenger category code, a head count, a product
 * name and a list of localised descriptions. It is a mutable Serializable bean with setters,
 * getters and a toString.
 */
package com.obrodex.nsbmob.app.model.nod;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

public class TravellerDescriptionDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The int code and the count both default to 0 until set.
	 */
	private int passengerCategory;
	private int numberOfTravellers;
	/**
	 * This is null until set, and toString then prints it as "null".
	 */
	private String productName;
	/**
	 * The list is stored and returned by reference, so changes made by the caller after
	 * setDescriptionBundle still show through.
	 */
	private List <LocaleText> descriptionBundle;	

	public void setPassengerCategory(int passengerCategory) {
		this.passengerCategory = passengerCategory;
	}
	
	
	public void setNumberOfTravellers(int numberOfTravellers) {
		this.numberOfTravellers = numberOfTravellers;
	}


	public void setProductName(String productName) {
		this.productName = productName;
	}


	public void setDescriptionBundle(List<LocaleText> descriptionBundle) {
		this.descriptionBundle = descriptionBundle;
	}


	@Override
	public String toString() {
		return "TravellerDescriptionDto [passengerCategory=" + passengerCategory + ", numberOfTravellers=" + numberOfTravellers + ", productName=" + productName
				+ ", descriptionBundle=" + descriptionBundle + "]";
	}

	public int getPassengerCategory() {
		return passengerCategory;
	}
	
	public int getNumberOfTravellers() {
		return numberOfTravellers;
	}

	public String getProductName() {
		return productName;
	}

	public List<LocaleText> getDescriptionBundle() {
		return descriptionBundle;
	}

}
