package com.obrodex.nsbmob.app.activities.ticket.ticket;

import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationResponseDto;

/**
 * A ticket page that shows the traffic info of its train journeys.
 */
public interface TrafficInfoDisplay {

    void showTrafficInfo(String serviceNumber, TrafficInformationResponseDto trafficInfo);
}
