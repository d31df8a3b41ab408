package com.obrodex.nsbmob.app.model.ticket

import java.io.Serializable
import java.util.Date

/**
 * Every field type, nested DTOs included, must be Serializable for a ticket to serialize.
 */
data class TicketDto(val ticketId: String, val orderId: String, val userId: String,
                     val status: String, val ticketType: String, val stationFrom: String, val stationFromCode: String,
                     val stationTo: String, val stationToCode: String, val validFrom: Date, val validTo: Date,
                     val passengerCategoryDescription: String, val periodTicketConnectionFrom: PeriodTicketConnectionDto?,
                     val periodTicketConnectionTo: PeriodTicketConnectionDto?, val periodTicketName: String,
                     val legs: List<TicketLegDto>, val isEmployeeTicket: Boolean,
                     val validationData: ValidationDataDto, val deviceInfo: DeviceInfoDto,
) : Serializable {
    /**
     * No-argument constructor with placeholder values: empty strings and legs, null connections,
     * not an employee ticket. validFrom and validTo are both set to the time of construction.
     */
    constructor() : this(ticketId = "", orderId = "", userId = "", status = "", ticketType = "", stationFrom = "", stationFromCode = "", stationTo = "", stationToCode = "", validFrom = Date(), validTo = Date(), passengerCategoryDescription = "", periodTicketConnectionFrom = null, periodTicketConnectionTo = null, periodTicketName = "", legs = emptyList(), isEmployeeTicket = false, validationData = ValidationDataDto(), deviceInfo = DeviceInfoDto())
}
