/*
 * Holds the details of a completed order as plain bean fields: ids, price and tax, card, dates,
 * customer data, journey and legs. It has no logic of its own. Unlike the request types in this
 * package, none of its fields carry @Expose. Setters store the references they are given, so a
 * list passed in stays shared with the caller. Int fields that are never set read as 0, and object
 * fields read as null.
 */
package com.obrodex.nsbmob.app.model.order;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ReceiptDto implements Serializable {
	/**
	 * This fixed serialVersionUID lets instances serialized earlier still load. Changing it, or
	 * changing fields in an incompatible way, makes those stored instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6274867512154738021L;

	private int orderId;
	private String orderGuid;
	private int totalPrice;
	private String cardNumber;
	private NSBDate orderDate;

	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the orderGuid
	 */
	public String getOrderGuid() {
		return orderGuid;
	}

	/**
	 * @param orderGuid
	 *            the orderGuid to set
	 */
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	/**
	 * @return the totalPrice
	 */
	public int getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @param totalPrice
	 *            the totalPrice to set
	 */
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @return the cardNumber
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * @param cardNumber
	 *            the cardNumber to set
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public NSBDate getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(NSBDate orderDate) {
		this.orderDate = orderDate;
	}

	private String email;
	private int taxAmount;
	/**
	 * The journey for the shopping cart, kept as a list of localized text entries rather than as a
	 * single string.
	 */
	private List<LocaleText> shoppingCartJourney;
	private TrainJourneyDto trainJourneyDto;
	/**
	 * Declared as LinkedList rather than List, so setLegs accepts only that implementation, and
	 * callers may rely on the LinkedList methods of the value it returns.
	 */
	private LinkedList<OrderLegDto> legs;
	private String customerName;
	private String topologySummary;

	private NSBDate validTo;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(int taxAmount) {
		this.taxAmount = taxAmount;
	}

	public List<LocaleText> getShoppingCartJourney() {
		return shoppingCartJourney;
	}

	public void setShoppingCartJourney(List<LocaleText> shoppingCartJourney) {
		this.shoppingCartJourney = shoppingCartJourney;
	}

	public TrainJourneyDto getTrainJourneyDto() {
		return trainJourneyDto;
	}

	public void setTrainJourneyDto(TrainJourneyDto trainJourneyDto) {
		this.trainJourneyDto = trainJourneyDto;
	}

	public LinkedList<OrderLegDto> getLegs() {
		return legs;
	}

	public void setLegs(LinkedList<OrderLegDto> legs) {
		this.legs = legs;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getTopologySummary() {
		return topologySummary;
	}

	public void setTopologySummary(String topologySummary) {
		this.topologySummary = topologySummary;
	}

	public NSBDate getValidTo() {
		return validTo;
	}

	public void setValidTo(NSBDate validTo) {
		this.validTo = validTo;
	}

	public int getNumberOfTravellers() {
		return numberOfTravellers;
	}

	public void setNumberOfTravellers(int numberOfTravellers) {
		this.numberOfTravellers = numberOfTravellers;
	}

	/**
	 * Package-private, unlike the other fields, so code in the same package can read or write it
	 * without the accessors.
	 */
	int numberOfTravellers;

}
