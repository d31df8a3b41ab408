/*
 * Holds a serializable group made of an integer list, a total price and a product version code. It
 * is set through setters after the no-argument constructor runs. The price is stored in
 * hundredths, and getTotalPriceNOK reports it in whole units.
 */
package com.obrodex.nsbmob.app.model.order.periodticket;

import java.io.Serializable;
import java.util.List;

public class ConnectionGroupDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Integer> groupList;
	private int totalPrice;
	private String productVersionCode;
	
	
	
	public ConnectionGroupDto() {
		super();
	}


	@Override
	public String toString() {
		return "ConnectionGroupDto [groupList=" + groupList + ", totalPrice=" + totalPrice + ", productVersionCode="
				+ productVersionCode + "]";
	}


	public List<Integer> getGroupList() {
		return groupList;
	}


	public int getTotalPrice() {		
		return totalPrice;
	}


	public String getProductVersionCode() {

		return productVersionCode;
	}


	public void setGroupList(List<Integer> groupList) {
		this.groupList = groupList;
	}


	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}


	public void setProductVersionCode(String productVersionCode) {
		this.productVersionCode = productVersionCode;
	}

	/**
	 * Integer division truncates toward zero, so 59999 gives 599 and -150 gives -1.
	 */
	public int getTotalPriceNOK() {
		int totalPriceNOK = totalPrice / 100;
		return totalPriceNOK;
	}
	

}
