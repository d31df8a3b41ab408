/*
 * Serializable record of a previously bought order, kept so that the order can be rebuilt later.
 * It holds the order type, the from/to stops, the passenger selection and an optional via
 * alternative. It also holds ticket stops, a trip id, a zone list, a topology reference and a
 * single passenger category. Fields are set through the constructor or setters in any order. The
 * only logic is in getSelectedPassengerContainer, which can build a passenger selection from
 * passengerCategory when none was stored.
 */
package com.obrodex.nsbmob.app.model.ruter;

import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class RuterLastBoughtOrderDto implements Serializable {
    /**
     * Fixed version id: changing it makes instances written by Java serialization under the old id
     * fail to deserialize.
     */
    private static final long serialVersionUID = 4373982592848368086L;

    private RuterStopDto ticketFromStop;
    private RuterStopDto ticketToStop;
    private OrderType type;
    private int tripId;
    private List<ZoneDto> zoneList;
    private String topologyReference;
    /**
     * Write-only from outside; it is read only as the fallback source in
     * getSelectedPassengerContainer.
     */
    private PassengerCategoryDto passengerCategory;
    private SelectedPassengers selectedPassengerContainer;

    private RuterStopDto fromStop;
    private RuterStopDto toStop;
    private ViaAlternativeDto viaAlternativeDto;

    public RuterLastBoughtOrderDto() {
    }

    /**
     * Ticket stops, tripId, zoneList, topologyReference and passengerCategory keep their defaults
     * (null or 0) here.
     */
    public RuterLastBoughtOrderDto(OrderType type, RuterStopDto fromStop, RuterStopDto toStop,
            SelectedPassengers selectedPassengerContainer, ViaAlternativeDto viaAlternativeDto) {
        this.type = type;
        this.fromStop = fromStop;
        this.toStop = toStop;
        this.selectedPassengerContainer = selectedPassengerContainer;
        this.viaAlternativeDto = viaAlternativeDto;
    }

    public void setViaAlternativeDto(ViaAlternativeDto viaAlternativeDto) {
        this.viaAlternativeDto = viaAlternativeDto;
    }

    public RuterStopDto getFromStop() {
        return fromStop;
    }

    public void setFromStop(RuterStopDto fromStop) {
        this.fromStop = fromStop;
    }

    public RuterStopDto getToStop() {
        return toStop;
    }

    public void setToStop(RuterStopDto toStop) {
        this.toStop = toStop;
    }

    public RuterStopDto getTicketFromStop() {
        return ticketFromStop;
    }

    public void setTicketFromStop(RuterStopDto ticketFromStop) {
        this.ticketFromStop = ticketFromStop;
    }

    public RuterStopDto getTicketToStop() {
        return ticketToStop;
    }

    public void setTicketToStop(RuterStopDto ticketToStop) {
        this.ticketToStop = ticketToStop;
    }

    public void setPassengerCategory(PassengerCategoryDto passengerCategory) {
        this.passengerCategory = passengerCategory;
    }

    public int getTripId() {
        return tripId;
    }

    public OrderType getType() {
        return type;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setType(OrderType type) {
        this.type = type;
    }

    public List<ZoneDto> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<ZoneDto> zoneList) {
        this.zoneList = zoneList;
    }

    public String getTopologyReference() {
        return topologyReference;
    }

    public ViaAlternativeDto getViaAlternativeDto() {
        return viaAlternativeDto;
    }

    public void setTopologyReference(String topologyReference) {
        this.topologyReference = topologyReference;
    }

    /**
     * Returns the stored container if there is one. Otherwise, when passengerCategory is set, it
     * builds a container holding one Passenger of that category, passing 0 as the second argument,
     * and caches it. Later calls then return that same instance, and a later setPassengerCategory
     * no longer changes the result. If both fields are null, it returns null.
     */
    public SelectedPassengers getSelectedPassengerContainer() {
        if (selectedPassengerContainer == null && passengerCategory != null) {
            this.selectedPassengerContainer = new SelectedPassengers(new Passenger(passengerCategory, 0));
        }

        return selectedPassengerContainer;
    }

    public void setSelectedPassengerContainer(SelectedPassengers selectedPassengerContainer) {
        this.selectedPassengerContainer = selectedPassengerContainer;
    }
}
