/*
 * Holds one offered product as a serializable value with read-only accessors. It carries the
 * product definition, topology, passenger category, additional-ticket flag, period ticket data,
 * operator and connection data. The class has no setters or constructor arguments, so the fields
 * are filled from outside these accessors. AvailableProductWrapper filters lists of these by
 * passenger category id and by the hour count in the period ticket data.
 */
package com.obrodex.nsbmob.app.model.order.periodticket;

import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.ticket.TopologyDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTicketDataDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ProductDefinitionDto;

import java.io.Serializable;

public class AvailableProductDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private ProductDefinitionDto productDefinition;
	private TopologyDto topology;
	private PassengerCategoryDto passengerCategory;
	private boolean additionalTicket;
	private PeriodTicketDataDto periodTicketData;
	private OperatorEnum operator;
	private ConnectionDataDto connectionData;

	@Override
	public String toString() {
		return "AvailableProductDto [productDefinition=" + productDefinition + ", topology=" + topology
				+ ", passengerCategory=" + passengerCategory + ", additionalTicket=" + additionalTicket
				+ ", periodTicketData=" + periodTicketData + ", operator=" + operator + ", connectionData="
				+ connectionData + "]";
	}

	public ConnectionDataDto getConnectionData() {
		return connectionData;
	}

	public ProductDefinitionDto getProductDefinition() {
		return productDefinition;
	}

	public TopologyDto getTopology() {
		return topology;
	}

	public PassengerCategoryDto getPassengerCategory() {
		return passengerCategory;
	}

	public boolean isAdditionalTicket() {
		return additionalTicket;
	}

	public PeriodTicketDataDto getPeriodTicketData() {
		return periodTicketData;
	}

	public OperatorEnum getOperator() {
		return operator;
	}

	/**
	 * Integer division by 100 drops the remainder, so a stored price of 123450 gives 1234. A
	 * product without period ticket data reports 0 rather than throwing.
	 */
	public int getTotalPriceNOK() {
		int totalPriceNOK = periodTicketData != null ? (periodTicketData.getPrice() / 100) : 0;
		return totalPriceNOK;
	}

}
