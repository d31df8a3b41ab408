/*
 * Describes a local-train ticket product: its topology (from, to, via and reference code), a
 * localized description, a validity window and a product version code. OrderHistoryDto's
 * local-ticket constructor builds one and fills every field through these setters; otherwise all
 * fields start null.
 */
package com.obrodex.nsbmob.app.model.ticket;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class LocalTrainTicketDto implements Serializable {

	private static final long serialVersionUID = -7857856339959693419L;

	private TopologyDto topologyDto;
	private List<LocaleText> productDescription;
	/**
	 * Product validity, kept apart from the order's own validFrom and validTo in OrderHistoryDto.
	 */
	private NSBDate validFrom;
	private NSBDate validTo;
	private String productVersionCode;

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

	public List<LocaleText> getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(List<LocaleText> productDescription) {
		this.productDescription = productDescription;
	}

	public NSBDate getValidTo() {
		return validTo;
	}

	public void setValidTo(NSBDate validTo) {
		this.validTo = validTo;
	}

	public String getProductVersionCode() {
		return productVersionCode;
	}

	public void setProductVersionCode(String productVersionCode) {
		this.productVersionCode = productVersionCode;
	}

}
