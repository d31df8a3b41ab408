/*
 * One leg inside TicketDto.legs, with car number, stations, accommodation details and times;
 * accommodation type and class may be null.
 */
package com.vy.model.ticket

import java.util.Date

data class TicketLegDto(
    val carNumber: Int,
    val stationFrom: String,
    val stationTo: String,
    val accommodationDescription: String,
    val accommodationType: String?,
    val accommodationClass: String?,
    val departureTime: Date,
    val arrivalTime: Date,
)
