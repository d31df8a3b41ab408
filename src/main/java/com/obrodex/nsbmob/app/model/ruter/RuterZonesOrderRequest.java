/*
 * Mutable request bean for ordering zones between two stops. It names the stops by
 * interoperability id, and carries a passenger category id, a start time and a login token. Both
 * faresystems default to "RUTER" but can be overridden. No field is validated.
 */
package com.obrodex.nsbmob.app.model.ruter;

import com.obrodex.nsbmob.app.util.NSBDate;

public class RuterZonesOrderRequest {
    /**
     * Neither constructor sets this, so it stays null until setLoginToken is called.
     */
    String loginToken;
    /**
     * Field initialisers run before either constructor body, so both constructors start with
     * "RUTER" on each side. Only the setters change it.
     */
    String departureFaresystem = "RUTER";
    String arrivalFaresystem = "RUTER";
    int departureInteroperabilityId;
    int arrivalInteroperabilityId;
    int passengerCategoryId;
    NSBDate fromTime;

    /**
     * Leaves both interoperability ids and the passenger category at 0 and fromTime null.
     */
    public RuterZonesOrderRequest() {
    }

    public RuterZonesOrderRequest(int departureInteroperabilityId, int arrivalInteroperabilityId,
        int passengerCategoryId, NSBDate fromTime) {
        this.departureInteroperabilityId = departureInteroperabilityId;
        this.arrivalInteroperabilityId = arrivalInteroperabilityId;
        this.passengerCategoryId = passengerCategoryId;
        this.fromTime = fromTime;
    }

    public int getDepartureInteroperabilityId() {
        return departureInteroperabilityId;
    }

    public void setDepartureInteroperabilityId(int departureInteroperabilityId) {
        this.departureInteroperabilityId = departureInteroperabilityId;
    }

    public int getArrivalInteroperabilityId() {
        return arrivalInteroperabilityId;
    }

    public void setArrivalInteroperabilityId(int arrivalInteroperabilityId) {
        this.arrivalInteroperabilityId = arrivalInteroperabilityId;
    }

    public String getDepartureFaresystem() {
        return departureFaresystem;
    }

    public void setDepartureFaresystem(String departureFaresystem) {
        this.departureFaresystem = departureFaresystem;
    }

    public String getArrivalFaresystem() {
        return arrivalFaresystem;
    }

    public void setArrivalFaresystem(String arrivalFaresystem) {
        this.arrivalFaresystem = arrivalFaresystem;
    }

    public int getPassengerCategoryId() {
        return passengerCategoryId;
    }

    public void setPassengerCategoryId(int passengerCategoryId) {
        this.passengerCategoryId = passengerCategoryId;
    }

    public NSBDate getFromTime() {
        return fromTime;
    }

    public void setFromTime(NSBDate fromTime) {
        this.fromTime = fromTime;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
