/*
 * Describes one contract on a card: its owner and status, price, travellers, expiry date, product
 * type, localised validity and trip texts, and either station or zone data. It is a mutable
 * Serializable bean. Every field has a getter and a setter, and lists and nested objects are kept
 * by reference. Java serialization of an instance succeeds only if every nested object it holds is
 * also Serializable.
 */
package com.obrodex.nsbmob.app.model.nod;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.ticket.ProductTypeDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class CardContractDto implements Serializable {
	/**
	 * Java serialization compares this value. If it changes, instances stored under the old value
	 * can no longer be read back.
	 */
	private static final long serialVersionUID = -6709648923717806456L;
	/**
	 * Both flags default to false until set.
	 */
	private boolean renewable;
	private boolean additionalTicketPossible;
	/**
	 * Holds an OwnerEnum value. Ids outside RUTER and NSB map to OTHER through OwnerEnum.parse.
	 */
	private OwnerEnum owner;
	private ContractStatusEnum contractStatus;
	/**
	 * Boxed, so the price can be null. Unboxing it into an int while it is null throws
	 * NullPointerException.
	 */
	private Integer price;
	/**
	 * The caller's list is stored as given. getTravellers hands back the same instance, so changes
	 * through either reference are shared.
	 */
	private List <TravellerDescriptionDto> travellers;
	private NSBDate validTo;
	private ProductTypeDto productType;
	private List<LocaleText> validityDescription;
	private List<LocaleText> tripDescription;
	/**
	 * Station data and zone data are held in separate fields, and either can be null.
	 */
	private StationDataDto stationData;
	private ZoneDataDto zoneData;

	/**
	 * Prints every field in declaration order. Nested objects appear through their own toString,
	 * and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "CardContractDto [renewable=" + renewable + ", additionalTicketPossible=" + additionalTicketPossible
				+ ", owner=" + owner + ", contractStatus=" + contractStatus
				+ ", price=" + price + ", travellers=" + travellers + ", validTo=" + validTo
				+ ", productType=" + productType + ", validityDescription=" + validityDescription
				+ ", tripDescription=" + tripDescription + ", stationData=" + stationData + ", zoneData=" + zoneData + "]";
	}

	public boolean isRenewable() {
		return renewable;
	}

	public void setRenewable(boolean renewable) {
		this.renewable = renewable;
	}

	public boolean isAdditionalTicketPossible() {
		return additionalTicketPossible;
	}

	public void setAdditionalTicketPossible(boolean additionalTicketPossible) {
		this.additionalTicketPossible = additionalTicketPossible;
	}

	public OwnerEnum getOwner() {
		return owner;
	}

	public ContractStatusEnum getContractStatus() {
		return contractStatus;
	}

	public Integer getPrice() {
		return price;
	}

	public List<TravellerDescriptionDto> getTravellers() {
		return travellers;
	}

	public NSBDate getValidTo() {
		return validTo;
	}

	public ProductTypeDto getProductType() {
		return productType;
	}

	public List<LocaleText> getValidityDescription() {
		return validityDescription;
	}

	public List<LocaleText> getTripDescription() {
		return tripDescription;
	}

	public StationDataDto getStationData() {
		return stationData;
	}

	public ZoneDataDto getZoneData() {
		return zoneData;
	}

	public void setOwner(OwnerEnum owner) {
		this.owner = owner;
	}

	public void setContractStatus(ContractStatusEnum contractStatus) {
		this.contractStatus = contractStatus;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setTravellers(List<TravellerDescriptionDto> travellers) {
		this.travellers = travellers;
	}

	public void setValidTo(NSBDate validTo) {
		this.validTo = validTo;
	}

	public void setProductType(ProductTypeDto productType) {
		this.productType = productType;
	}

	public void setValidityDescription(List<LocaleText> validityDescription) {
		this.validityDescription = validityDescription;
	}

	public void setTripDescription(List<LocaleText> tripDescription) {
		this.tripDescription = tripDescription;
	}

	public void setStationData(StationDataDto stationData) {
		this.stationData = stationData;
	}

	public void setZoneData(ZoneDataDto zoneData) {
		this.zoneData = zoneData;
	}
}
