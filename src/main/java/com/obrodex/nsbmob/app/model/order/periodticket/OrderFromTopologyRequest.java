/*
 * Carries a topology, a validity start date and a product version code as a request value. It can
 * be created fully through the three-argument constructor or empty and filled later through
 * setters. Unlike ConnectionDataDto, it is not Serializable.
 */
package com.obrodex.nsbmob.app.model.order.periodticket;

import com.obrodex.nsbmob.app.model.ticket.TopologyDto;
import com.obrodex.nsbmob.app.util.NSBDate;

public class OrderFromTopologyRequest {
	private TopologyDto topologyDto;

	private NSBDate validFrom;

	private String productVersionCode;

	/**
	 * Stores all three arguments without validation, so nulls are kept as given.
	 */
	public OrderFromTopologyRequest(TopologyDto topologyDto, NSBDate validFrom, String productVersionCode) {
		this.topologyDto = topologyDto;
		this.validFrom = validFrom;
		this.productVersionCode = productVersionCode;
	}

	public OrderFromTopologyRequest() {

	}

	public TopologyDto getTopologyDto() {
		return topologyDto;
	}

	public void setTopologyDto(TopologyDto topologyDto) {
		this.topologyDto = topologyDto;
	}

	public NSBDate getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(NSBDate validFrom) {
		this.validFrom = validFrom;
	}

	public String getProductVersionCode() {
		return productVersionCode;
	}

	public void setProductVersionCode(String productVersionCode) {
		this.productVersionCode = productVersionCode;
	}
}
