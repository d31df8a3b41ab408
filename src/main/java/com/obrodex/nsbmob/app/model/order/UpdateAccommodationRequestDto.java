/*
 * Request that names an order by its guid and carries the accommodation changes to apply to it.
 * Both fields are marked @Expose for Gson. Unlike most classes in this package it does not
 * implement Serializable.
 */
package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UpdateAccommodationRequestDto {

	@Expose
	private String orderGuid;
	@Expose
	private List<ChangeAccommodationDto> changeAccommodationDtoList;

	/**
	 * Leaves both fields null so they can be filled later by the setters or by a deserializer.
	 */
	public UpdateAccommodationRequestDto() {

	}

	/**
	 * Stores the given list reference as it is, so later changes the caller makes to that list
	 * show up in this request.
	 */
	public UpdateAccommodationRequestDto(String orderGuid, List<ChangeAccommodationDto> changeAccommodationDtoList) {
		this.orderGuid = orderGuid;
		this.changeAccommodationDtoList = changeAccommodationDtoList;
	}

	@Override
	public String toString() {
		return "UpdateAccommodationRequestDto [orderGuid=" + orderGuid
				+ ", changeAccommodationDtoList=" + changeAccommodationDtoList
				+ "]";
	}

	public String getOrderGuid() {
		return orderGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public List<ChangeAccommodationDto> getChangeAccommodationDtoList() {
		return changeAccommodationDtoList;
	}

	public void setChangeAccommodationDtoList(
			List<ChangeAccommodationDto> changeAccommodationDtoList) {
		this.changeAccommodationDtoList = changeAccommodationDtoList;
	}

}
