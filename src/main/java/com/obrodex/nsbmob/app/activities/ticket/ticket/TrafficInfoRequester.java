package com.obrodex.nsbmob.app.activities.ticket.ticket;

import com.obrodex.nsbmob.app.model.ticket.TicketDto;

/**
 * Asks for the traffic info of a ticket's train journeys.
 */
public interface TrafficInfoRequester {

    void requestTrafficInfo(String serviceNumber, boolean reload, TicketDto ticket);
}
