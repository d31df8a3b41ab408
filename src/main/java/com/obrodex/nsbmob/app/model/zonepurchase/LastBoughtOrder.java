/*
 * Stores the details of a previously bought order: the journey stops, the ticket stops, the
 * passengers, the via alternative, the operator, the order type, the zones, and a topology
 * reference. The fields are filled either by the explicit constructor or by converting a
 * RuterLastBoughtOrderDto, and setters can change them afterwards. Neither constructor sets
 * tripId, so it stays 0 until setTripId is called.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.ruter.RuterLastBoughtOrderDto;
import com.obrodex.nsbmob.app.model.ruter.RuterStopDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;

import java.io.Serializable;
import java.util.List;

public class LastBoughtOrder implements Serializable {

	private static final long serialVersionUID = 4373982592848368086L;

	private int tripId;

	private OrderType type;

	/**
	 * The journey's start and end stops. They are kept separate from ticketFromStop and
	 * ticketToStop, which the Ruter constructor fills from their own source fields.
	 */
	private ExtendedLocationDto fromStop;
	private ExtendedLocationDto toStop;

	private SelectedPassengers selectedPassengerContainer;
	private ViaAlternativeDto viaAlternativeDto;

	/**
	 * This field is package-private and has no getter or setter in this class. It is set only by
	 * the two constructors.
	 */
	OperatorEnum operator;

	/**
	 * The explicit-field constructor leaves both ticket stops null. Only the Ruter constructor or
	 * the setters fill them.
	 */
	private ExtendedLocationDto ticketFromStop;
	private ExtendedLocationDto ticketToStop;

	/**
	 * The explicit-field constructor leaves this list and topologyReference null.
	 */
	private List<ZoneDto> zoneList;
	private String topologyReference;

	public LastBoughtOrder() {
	}

	public LastBoughtOrder(OrderType type, ExtendedLocationDto fromStop,
			ExtendedLocationDto toStop,
			SelectedPassengers selectedPassengerContainer,
			ViaAlternativeDto viaAlternativeDto, OperatorEnum operator) {
		super();
		this.type = type;
		this.fromStop = fromStop;
		this.toStop = toStop;
		this.selectedPassengerContainer = selectedPassengerContainer;
		this.viaAlternativeDto = viaAlternativeDto;
		this.operator = operator;
	}

	/**
	 * Each of the four Ruter stops goes through getExtendedLocation. A missing stop stays null
	 * instead of causing an exception.
	 */
	public LastBoughtOrder(RuterLastBoughtOrderDto lastBoughtOrder) {
		this.fromStop = getExtendedLocation(lastBoughtOrder.getFromStop());
		this.toStop = getExtendedLocation(lastBoughtOrder.getToStop());
		this.ticketFromStop = getExtendedLocation(lastBoughtOrder
				.getTicketFromStop());
		this.ticketToStop = getExtendedLocation(lastBoughtOrder
				.getTicketToStop());
		this.viaAlternativeDto = lastBoughtOrder.getViaAlternativeDto();
		this.selectedPassengerContainer = lastBoughtOrder
				.getSelectedPassengerContainer();
		// The operator is always RUTER here, whatever the source object contains.
		this.operator = OperatorEnum.RUTER;
		this.type = lastBoughtOrder.getType();
		// The list returned by the source is kept as it is, not copied.
		this.zoneList = lastBoughtOrder.getZoneList();
		this.topologyReference = lastBoughtOrder.getTopologyReference();
	}

	/**
	 * Wraps a non-null Ruter stop in an ExtendedLocationDto tagged with RUTER. A null stop gives
	 * null.
	 */
	private ExtendedLocationDto getExtendedLocation(RuterStopDto ruterStopDto) {
		if (ruterStopDto != null) {
			return new ExtendedLocationDto(ruterStopDto, OperatorEnum.RUTER);
		}
		return null;
	}

	public void setViaAlternativeDto(ViaAlternativeDto viaAlternativeDto) {
		this.viaAlternativeDto = viaAlternativeDto;
	}

	/**
	 * @return the fromStop
	 */
	public ExtendedLocationDto getFromStop() {
		return fromStop;
	}

	/**
	 * @param fromStop
	 *            the fromStop to set
	 */
	public void setFromStop(ExtendedLocationDto fromStop) {
		this.fromStop = fromStop;
	}

	/**
	 * @return the toStop
	 */
	public ExtendedLocationDto getToStop() {
		return toStop;
	}

	/**
	 * @param toStop
	 *            the toStop to set
	 */
	public void setToStop(ExtendedLocationDto toStop) {
		this.toStop = toStop;
	}

	/**
	 * @return the ticketFromStop
	 */
	public ExtendedLocationDto getTicketFromStop() {
		return ticketFromStop;
	}

	/**
	 * @param ticketFromStop
	 *            the ticketFromStop to set
	 */
	public void setTicketFromStop(ExtendedLocationDto ticketFromStop) {
		this.ticketFromStop = ticketFromStop;
	}

	/**
	 * @return the ticketToStop
	 */
	public ExtendedLocationDto getTicketToStop() {
		return ticketToStop;
	}

	/**
	 * @param ticketToStop
	 *            the ticketToStop to set
	 */
	public void setTicketToStop(ExtendedLocationDto ticketToStop) {
		this.ticketToStop = ticketToStop;
	}

	/**
	 * @return the tripId
	 */
	public int getTripId() {
		return tripId;
	}

	/**
	 * @return the type
	 */
	public OrderType getType() {
		return type;
	}

	/**
	 * @param tripId
	 *            the tripId to set
	 */
	public void setTripId(int tripId) {
		this.tripId = tripId;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(OrderType type) {
		this.type = type;
	}

	/**
	 * @return the zoneList
	 */
	public List<ZoneDto> getZoneList() {
		return zoneList;
	}

	/**
	 * @param zoneList
	 *            the zoneList to set
	 */
	public void setZoneList(List<ZoneDto> zoneList) {
		this.zoneList = zoneList;
	}

	/**
	 * @return the topologyReference
	 */
	public String getTopologyReference() {
		return topologyReference;
	}

	/**
	 * @return the viaAlternativeDto
	 */
	public ViaAlternativeDto getViaAlternativeDto() {
		return viaAlternativeDto;
	}

	/**
	 * @param topologyReference
	 *            the topologyReference to set
	 */
	public void setTopologyReference(String topologyReference) {
		this.topologyReference = topologyReference;
	}

	/**
	 * @return the selectedPassengerContainer
	 */
	public SelectedPassengers getSelectedPassengerContainer() {
		return selectedPassengerContainer;
	}

	/**
	 * @param selectedPassengerContainer
	 *            the selectedPassengerContainer to set
	 */
	public void setSelectedPassengerContainer(
			SelectedPassengers selectedPassengerContainer) {
		this.selectedPassengerContainer = selectedPassengerContainer;
	}

}
