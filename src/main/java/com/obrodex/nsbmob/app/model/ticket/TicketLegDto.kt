/*
 * Holds one ticket leg's car, stations, accommodation and times as a Java-serializable data class.
 */
package com.obrodex.nsbmob.app.model.ticket

data class TicketLegDto
(
        val carNumber: Int,
        val stationFrom: String,
        val stationTo: String,
        val accommodationDescription: String,
        val accommodationType: String,
        val accommodationClass: String,
        val departureTime: java.util.Date,
        val arrivalTime: java.util.Date
) : java.io.Serializable {
    // No-argument constructor sets zero, empty strings, and the current time for both departure
    // and arrival.
    constructor() :
            this(0, "", "", "", "", "", java.util.Date(), java.util.Date())
}
