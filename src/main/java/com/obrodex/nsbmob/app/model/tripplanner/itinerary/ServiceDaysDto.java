/*
 * The days an itinerary runs: a planning period given by start and end dates, plus service days,
 * irregular days and a description as strings. The class stores these strings without parsing
 * them. ItineraryDto holds one per itinerary, and every field is null until set.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class ServiceDaysDto implements Serializable {

    private static long serialVersionUID = 1L;

    private NSBDate planningPeriodStart;
    private NSBDate planningPeriodEnd;
    /**
     * Kept as raw text; nothing here checks it against the planning period.
     */
    private String serviceDays;
    private String irregularDays;
    private String description;

    public void setPlanningPeriodStart(NSBDate planningPeriodStart) {
        this.planningPeriodStart = planningPeriodStart;
    }

    public void setPlanningPeriodEnd(NSBDate planningPeriodEnd) {
        this.planningPeriodEnd = planningPeriodEnd;
    }

    public void setServiceDays(String serviceDays) {
        this.serviceDays = serviceDays;
    }

    public void setIrregularDays(String irregularDays) {
        this.irregularDays = irregularDays;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NSBDate getPlanningPeriodStart() {
        return planningPeriodStart;
    }

    public NSBDate getPlanningPeriodEnd() {
        return planningPeriodEnd;
    }

    public String getServiceDays() {
        return serviceDays;
    }

    public String getIrregularDays() {
        return irregularDays;
    }

    public String getDescription() {
        return description;
    }

}
