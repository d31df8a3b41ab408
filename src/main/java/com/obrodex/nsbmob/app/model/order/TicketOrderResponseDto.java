package com.obrodex.nsbmob.app.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * The ticket products (one order each) offered for a trip here and now, and the passenger
 * category they were priced for (0 when the answer names none).
 */
public class TicketOrderResponseDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int passengerCategoryId;
	private List<OrderDetailsDto> orderDetailsList;

	public int getPassengerCategoryId() {
		return passengerCategoryId;
	}

	public List<OrderDetailsDto> getOrderDetailsList() {
		return orderDetailsList;
	}
}
