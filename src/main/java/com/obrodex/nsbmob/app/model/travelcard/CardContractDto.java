/*
 * Describes one travel-card contract: its topology, product description, end date, localized
 * end-date and status texts, and an enabled flag. These are all public fields with matching
 * getters and setters, so callers may use either. Only orderGuid is private and reachable solely
 * through its accessors.
 */
package com.obrodex.nsbmob.app.model.travelcard;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class CardContractDto implements Serializable{
	private static final long serialVersionUID = 1L;
	private String orderGuid;
	public String topology;
	public String productDescription;
	public NSBDate endDate;
	public List<LocaleText> endDateString;
	public List<LocaleText> contractStatusString;
	/**
	 * Defaults to false until set.
	 */
	public boolean enabled;
	public String getTopology() {
		return topology;
	}
	public void setTopology(String topology) {
		this.topology = topology;
	}
	public String getProductDescription() {
		return productDescription;
	}
	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}
	public NSBDate getEndDate() {
		return endDate;
	}
	public void setEndDate(NSBDate endDate) {
		this.endDate = endDate;
	}
	public List<LocaleText> getEndDateString() {
		return endDateString;
	}
	public void setEndDateString(List<LocaleText> endDateString) {
		this.endDateString = endDateString;
	}
	public List<LocaleText> getContractStatusString() {
		return contractStatusString;
	}
	public void setContractStatusString(List<LocaleText> contractStatusString) {
		this.contractStatusString = contractStatusString;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * Sole writer of the private orderGuid; nothing else in the class assigns it.
	 */
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;		
	}
	public String getOrderGuid() {
		return this.orderGuid;
	}
}
