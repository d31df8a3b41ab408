/*
 * Wraps an order history response: the list of OrderHistoryDto entries plus a TimeVerificationDto
 * carrying server time, app time and a validity flag. Both are set through setters, and toString
 * prints the time check first, then the list.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;
import java.util.List;

public class OrderHistoryResponseDto implements Serializable {
	private static final long serialVersionUID = 6672104770456797972L;

	private List<OrderHistoryDto> orderHistoryList;

	private TimeVerificationDto timeVerificationDto;

	@Override
	public String toString() {
		return "OrderHistoryResponseDto [timeVerificationDto=" + timeVerificationDto + ", orderHistoryList="
				+ orderHistoryList + "]";
	}

	public TimeVerificationDto getTimeVerificationDto() {
		return timeVerificationDto;
	}

	public void setTimeVerificationDto(TimeVerificationDto timeVerificationDto) {
		this.timeVerificationDto = timeVerificationDto;
	}

	public List<OrderHistoryDto> getOrderHistoryList() {
		return orderHistoryList;
	}

	public void setOrderHistoryList(List<OrderHistoryDto> orderHistoryList) {
		this.orderHistoryList = orderHistoryList;
	}

}
