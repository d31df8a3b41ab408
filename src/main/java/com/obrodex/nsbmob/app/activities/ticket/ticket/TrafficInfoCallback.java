/*
 * Listens for the outcome of a RoboSpice request, and a failure is dropped without any message. On
 * success the response is cached in the pager's trafficInfoByKey. It is then published to the
 * pages under the same key.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInfoForTrainJourneyDto;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationResponseDto;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Hands the traffic info of a ticket's journeys to the pager, keyed by the first journey's train
 * number.
 */
public class TrafficInfoCallback implements RequestListener<TrafficInformationResponseDto> {

    private final TicketFragmentPagerSupport pager;

    public TrafficInfoCallback(TicketFragmentPagerSupport pager) {
        this.pager = pager;
    }

    @Override
    public void onRequestFailure(SpiceException e) {
    }

    @Override
    public void onRequestSuccess(TrafficInformationResponseDto trafficInfo) {
        // A missing or empty list is neither stored nor published, so an earlier cached entry
        // stays.
        if (trafficInfo != null && trafficInfo.getTrafficInfoForTrainJourneys() != null
                && !trafficInfo.getTrafficInfoForTrainJourneys().isEmpty()) {
            TrafficInfoForTrainJourneyDto first = trafficInfo.getTrafficInfoForTrainJourneys().get(0);
            // When the first journey has no train journey, the key is null, and the entry is
            // stored and published under null.
            String key = first.getTrainJourney() != null ? String.valueOf(first.getTrainJourney().getTrainNumber()) : null;
            pager.trafficInfoByKey.put(key, trafficInfo);
            pager.publishTrafficInfo(key, trafficInfo);
        }
    }
}
