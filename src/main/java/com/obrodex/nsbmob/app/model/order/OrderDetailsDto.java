/*
 * Summarizes one order: its numeric id, its GUID string, its total price in hundredths, localized
 * journey text, a topology and two flags. The three-argument constructor fills only the id, GUID
 * and price. getTotalPriceNOK turns the price into a whole-unit string.
 */
package com.obrodex.nsbmob.app.model.order;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.ticket.TopologyDto;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsDto implements Serializable {
	
	private static final long serialVersionUID = -8399421923573595696L;
	
	private int orderId;
	private String orderGuid;
	private int totalPrice;
	private List<LocaleText> shoppingCartJourney;
	/**
	 * Package-private, unlike its neighbours, so classes in this package can read and write it
	 * without the accessors.
	 */
	boolean minipris;

	private TopologyDto topology;

	private boolean additionalTicket;
	
	public OrderDetailsDto() {
		
	}
	
	/**
	 * Sets only the id, GUID and price. The journey text and topology stay null, and both flags
	 * stay false.
	 */
	public OrderDetailsDto(int orderId, String orderGuid, int totalPrice) {
		this.orderId = orderId;
		this.orderGuid = orderGuid;
		this.totalPrice = totalPrice;
	}
	
	

	/**
	 * Prints only the GUID, id and total price, so the flags, topology and journey text do not
	 * show up in logs built from this string.
	 */
	@Override
	public String toString() {
		return "OrderDetailsDto [orderGuid=" + orderGuid + ", orderId="
				+ orderId + ", totalPrice=" + totalPrice + "]";
	}

	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getOrderGuid() {
		return orderGuid;
	}
	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public boolean isMinipris() {
		return minipris;
	}

	public void setMinipris(boolean minipris) {
		this.minipris = minipris;
	}

	public List<LocaleText> getShoppingCartJourney() {
		return shoppingCartJourney;
	}

	public void setShoppingCartJourney(List<LocaleText> shoppingCartJourney) {
		this.shoppingCartJourney = shoppingCartJourney;
	}
	
	/**
	 * Uses the same integer division by 100 as the cost in AvailableAccommodationDto, so the
	 * fraction is dropped: 45050 gives "450", and 99 gives "0".
	 */
	public String getTotalPriceNOK() {
		return String.valueOf(totalPrice/100);
	}

	public TopologyDto getTopology() {
		return topology;
	}

	public void setTopology(TopologyDto topology) {
		this.topology = topology;
	}

	public boolean isAdditionalTicket() {
		return additionalTicket;
	}

	public void setAdditionalTicket(boolean additionalTicket) {
		this.additionalTicket = additionalTicket;
	}
	
	

}
