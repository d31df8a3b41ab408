/*
 * Holds a serializable link between an integer id, period ticket data and a product reference
 * string. ConnectionDataDto keeps a list of these, and every field is set through its setter after
 * construction.
 */
package com.obrodex.nsbmob.app.model.order.periodticket;

import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTicketDataDto;

import java.io.Serializable;

public class PeriodTicketConnectionDto implements Serializable{

	private static final long serialVersionUID = 1L;
	private int id;
	private PeriodTicketDataDto periodTicketData;
	private String productReference;
	/**
	 * Only the period data and product reference are printed; the id is left out of this text.
	 */
	@Override
	public String toString() {
		return "PeriodTicketConnectionDto [periodTicketData=" + periodTicketData + ", productReference="
				+ productReference + "]";
	}
	public int getId() {
		return id;
	}
	public PeriodTicketDataDto getPeriodTicketData() {
		return periodTicketData;
	}
	public String getProductReference() {
		return productReference;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setPeriodTicketData(PeriodTicketDataDto periodTicketData) {
		this.periodTicketData = periodTicketData;
	}

	public void setProductReference(String productReference) {
		this.productReference = productReference;
	}
	
}
