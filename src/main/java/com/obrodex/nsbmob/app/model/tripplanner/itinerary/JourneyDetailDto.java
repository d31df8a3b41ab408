/*
 * Details for one leg's journey: a real-time summary, the ordered stops and operational messages,
 * each null until set. ItienararyInterpretator uses these operational messages in place of the
 * leg's own whenever this list is non-empty. It also checks these stops to decide whether a trip
 * has stations.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import java.io.Serializable;
import java.util.List;

public class JourneyDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private RealTimeSummaryDto realTimeSummary;
    private List<StopDto> stops;
    /**
     * Package-private, so other classes in this package can assign it directly, bypassing the
     * setter.
     */
    List<MessageDto> operationalMessages;

    public RealTimeSummaryDto getRealTimeSummary() {
        return realTimeSummary;
    }

    public void setRealTimeSummary(RealTimeSummaryDto realTimeSummary) {
        this.realTimeSummary = realTimeSummary;
    }

    public List<StopDto> getStops() {
        return stops;
    }


    public void setStops(List<StopDto> stops) {
        this.stops = stops;
    }

    public List<MessageDto> getOperationalMessages() {
        return operationalMessages;
    }

    public void setOperationalMessages(List<MessageDto> operationalMessages) {
        this.operationalMessages = operationalMessages;
    }

    @Override
    public String toString() {
        return "JourneyDetailDto{" +
                "realTimeSummary=" + realTimeSummary +
                ", stops=" + stops +
                ", operationalMessages=" + operationalMessages +
                '}';
    }
}
