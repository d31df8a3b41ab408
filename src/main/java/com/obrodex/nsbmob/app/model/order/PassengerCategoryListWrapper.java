/*
 * Wraps a list of passenger categories in a Serializable holder.
 */
package com.obrodex.nsbmob.app.model.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassengerCategoryListWrapper implements Serializable{
	private static final long serialVersionUID = -6634998827108006249L;
	List<PassengerCategoryDto> passengerCategoryList;

	/**
	 * Starts with an empty ArrayList, so getPassengerCategoryList never returns null after this
	 * constructor.
	 */
	public PassengerCategoryListWrapper(){
		passengerCategoryList = new ArrayList<PassengerCategoryDto>();
	}
	
	/**
	 * Stores the given list reference as it is, so later changes to that list show through the
	 * getter, and a null argument is kept as null.
	 */
	public PassengerCategoryListWrapper(List<PassengerCategoryDto> passCatList){
		this.passengerCategoryList = passCatList;
	}

	public List<PassengerCategoryDto> getPassengerCategoryList() {
		return passengerCategoryList;
	}

	public void setPassengerCategoryList(
			List<PassengerCategoryDto> passengerCategoryList) {
		this.passengerCategoryList = passengerCategoryList;
	}
	

}
