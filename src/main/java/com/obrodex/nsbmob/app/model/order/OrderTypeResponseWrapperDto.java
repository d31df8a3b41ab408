/*
 * Groups wrapped orders with one passenger category id. The list stays null until
 * setOrderDetailsList is called, and the id defaults to 0.
 */
package com.obrodex.nsbmob.app.model.order;

import java.io.Serializable;
import java.util.List;

public class OrderTypeResponseWrapperDto implements Serializable{
	
	private static final long serialVersionUID = 4238675732878312429L;
	
	/**
	 * Package-private, like passengerCategoryId, so same-package code can reach both without the
	 * accessors.
	 */
	List<OrderTypeWrapperDto> orderDetailsList;
	int passengerCategoryId;
	
	public int getPassengerCategoryId() {
		return passengerCategoryId;
	}
	public void setPassengerCategoryId(int passengerCategoryId) {
		this.passengerCategoryId = passengerCategoryId;
	}
	public List<OrderTypeWrapperDto> getOrderDetailsList() {
		return orderDetailsList;
	}
	public void setOrderDetailsList(List<OrderTypeWrapperDto> orderDetailsList) {
		this.orderDetailsList = orderDetailsList;
	}
	
	

}
