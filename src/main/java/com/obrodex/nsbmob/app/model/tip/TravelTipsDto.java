/*
 * Holds a list of TravelTip entries behind a getter and setter; the list stays null until
 * setTravelTipList is called.
 */
package com.obrodex.nsbmob.app.model.tip;

import java.util.List;

public class TravelTipsDto {

	private List<TravelTip> travelTipList;

	@Override
	public String toString () {
		return "TravelTipsDto [travelTipList=" + travelTipList + "]";
	}

	public List<TravelTip> getTravelTipList () {
		return travelTipList;
	}

	public void setTravelTipList (List<TravelTip> travelTipList) {
		this.travelTipList = travelTipList;
	}
}
