/*
 * Holds the state of one zone ticket purchase as the user moves through it. The order type and
 * operator are fixed at construction. The stops, via alternative, passengers, date, time-changed
 * flag and resulting order details are filled in later through setters. Nothing is validated, so
 * any of these may be null until its setter has run. getRuterTripDto builds a trip from the two
 * stops only once both are present.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.session.OrderSessionState;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.util.NSBDate;

public class ZoneOrderSession implements OrderSessionState {

  private final OrderType orderType;
  private final OperatorEnum operator;
  private ExtendedLocationDto fromStop;
  private ExtendedLocationDto toStop;
  private OrderDetailsDto order;
  /**
   * Package-private rather than private, so classes in the same package can read or replace it
   * without going through the setter.
   */
  ViaAlternativeDto viaAlternative;
  private SelectedPassengers selectedPassengers;
  private NSBDate selectedDate;
  /**
   * Starts as false until setTimeChanged(true) is called.
   */
  private boolean timeChanged;

  public ZoneOrderSession(OrderType orderType, OperatorEnum operator) {
    this.orderType = orderType;
    this.operator = operator;
  }

  public ExtendedLocationDto getFromStop() {
    return fromStop;
  }

  public void setFromStop(ExtendedLocationDto fromStop) {
    this.fromStop = fromStop;
  }

  public ExtendedLocationDto getToStop() {
    return toStop;
  }

  public void setToStop(ExtendedLocationDto toStop) {
    this.toStop = toStop;
  }

  /**
   * Returns null if either stop is unset, for example after only setFromStop, so callers must
   * null-check before using the trip.
   */
  public LocationTrip getRuterTripDto(AbstractTripDto.TripType tripType) {
    if (fromStop != null && toStop != null) {
      return new LocationTrip(tripType, fromStop, toStop);
    }

    return null;
  }

  public void setOrder(OrderDetailsDto order) {
    this.order = order;
  }

  public OrderDetailsDto getOrder() {
    return order;
  }

  public OrderType getOrderType() {
    return orderType;
  }

  public OperatorEnum getOperator() {
    return operator;
  }

  public ViaAlternativeDto getViaAlternative() {
    return viaAlternative;
  }

  public void setViaAlternative(ViaAlternativeDto viaAlternative) {
    this.viaAlternative = viaAlternative;
  }

  public SelectedPassengers getSelectedPassengers() {
    return selectedPassengers;
  }

  public void setSelectedPassengers(SelectedPassengers selectedPassengers) {
    this.selectedPassengers = selectedPassengers;
  }

  public NSBDate getSelectedDate() {
    return selectedDate;
  }

  public void setSelectedDate(NSBDate selectedDate) {
    this.selectedDate = selectedDate;
  }

  public boolean isTimeChanged() {
    return timeChanged;
  }

  public void setTimeChanged(boolean timeChanged) {
    this.timeChanged = timeChanged;
  }
}
