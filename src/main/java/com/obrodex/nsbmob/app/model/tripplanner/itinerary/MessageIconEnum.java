/*
 * Message icons; WARN outranks INFO in the itinerary summaries.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

public enum MessageIconEnum {
    INFO,
    WARN
}
