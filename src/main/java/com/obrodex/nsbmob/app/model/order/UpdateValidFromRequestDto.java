/*
 * Request that sets a new valid-from date on the order identified by its guid. Both fields are
 * marked @Expose for Gson serialization.
 */
package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

   public class UpdateValidFromRequestDto implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private NSBDate validFrom;
	@Expose
	private String orderGuid;

	public UpdateValidFromRequestDto(NSBDate validFrom, String orderGuid) {
		this.validFrom = validFrom;
		this.orderGuid = orderGuid;
	}
	/**
	 * Leaves both fields null until they are set through the setters or filled in by
	 * deserialization.
	 */
	public UpdateValidFromRequestDto(){};

	@Override
	public String toString() {
		return "UpdateValidFromRequestDto [validFrom=" + validFrom
				+ ", orderGuid=" + orderGuid + "]";
	}

	public NSBDate getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(NSBDate validFrom) {
		this.validFrom = validFrom;
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

}
