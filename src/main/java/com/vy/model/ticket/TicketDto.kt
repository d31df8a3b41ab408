/*
 * Describes one ticket as an immutable value with identifiers, station names and optional codes, a
 * validity window, and nested legs, validation data and device info.
 */
package com.vy.model.ticket

import java.util.Date

/**
 * Station codes, period-ticket fields and validation data are nullable, but device info is
 * required. Legs can be empty, and data-class equality compares every field, including both dates.
 */
data class TicketDto(
    val ticketId: String,
    val orderId: String,
    val userId: String,
    val status: String,
    val ticketType: String,
    val stationFrom: String,
    val stationFromCode: String?,
    val stationTo: String,
    val stationToCode: String?,
    val validFrom: Date,
    val validTo: Date,
    val passengerCategoryDescription: String,
    val periodTicketConnectionFrom: PeriodTicketConnectionDto?,
    val periodTicketConnectionTo: PeriodTicketConnectionDto?,
    val periodTicketName: String?,
    val legs: List<TicketLegDto>,
    val isEmployeeTicket: Boolean,
    val validationData: ValidationDataDto?,
    val deviceInfo: DeviceInfoDto,
)
