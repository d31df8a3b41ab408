/*
 * Codes stored in MessageDto's type field; the summary logic here does not depend on them.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

public enum MessageTypeEnum {
    UNDEF,
    JNY,
    ROU,
    LIN,
    REG,
    CNTY,
    GLOB,
    LOC,
    FOOT,
    HEAD,
    PSGR,
    IFRA
}
