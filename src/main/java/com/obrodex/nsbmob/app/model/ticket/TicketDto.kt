/*
 * Serializable ticket record. The primary constructor holds the ticket's identity, route,
 * validity, legs, and validation and device data, while body properties are filled in after
 * construction. Because it is a data class, equals, hashCode, toString and copy use only the
 * constructor values, so body properties are ignored in comparisons and dropped by copy.
 */
package com.obrodex.nsbmob.app.model.ticket

import java.io.Serializable
import com.obrodex.nsbmob.app.util.NSBDate
import com.obrodex.nsbmob.app.model.tripplanner.StationDto
import com.obrodex.nsbmob.app.model.LocaleText
import com.obrodex.nsbmob.app.model.order.DiscountIntent
import com.obrodex.nsbmob.app.constants.TicketStatus

data class TicketDto(val ticketId: Long, val orderId: Long, val userId: String,
                     val status: String, val ticketType: String, val stationFrom: String, val stationFromCode: String,
                     val stationTo: String, val stationToCode: String, var validFrom: NSBDate, var validTo: NSBDate,
                     val passengerCategoryDescription: String, val periodTicketConnectionFrom: PeriodTicketConnectionDto?,
                     val periodTicketConnectionTo: PeriodTicketConnectionDto?, val periodTicketName: String,
                     val legs: List<TicketLegDto>, val isEmployeeTicket: Boolean,
                     val validationData: ValidationDataDto, val deviceInfo: DeviceInfoDto,
) : Serializable {
    /**
     * Matches the raw status text exactly and case-sensitively; ticketStatus is not consulted.
     */
    val isCanceled: Boolean get() = status == "CANCELED"
    val isVoid: Boolean get() = status == "VOID"

    /** The older ticket answer's parts, as the ticket download reads and completes them. */
    var legsOnVehicle: List<LegOnVehicleDto>? = null
    var topologyDto: TopologyDto? = null
    var arrivalStation: StationDto? = null
    var departureStation: StationDto? = null

    /** What the inspection view shows: animation, product, traveller, QR data and state. */
    var ticketAnimationDto: TicketAnimationDto = TicketAnimationDto()
    var productDescription: List<LocaleText>? = null
    var travelerName: String? = null
    var discountIntent: DiscountIntent? = null
    var productType: ProductTypeDto? = null
    var ticketData: String? = null
    /**
     * Kept apart from the status string; nothing here keeps the two in step.
     */
    var ticketStatus: TicketStatus? = null

    /**
     * Fills every constructor value with a zero, empty or freshly built default, leaving both
     * period connections null.
     */
    constructor() : this(ticketId = 0, orderId = 0, userId = "", status = "", ticketType = "", stationFrom = "", stationFromCode = "", stationTo = "", stationToCode = "", validFrom = NSBDate(), validTo = NSBDate(), passengerCategoryDescription = "", periodTicketConnectionFrom = null, periodTicketConnectionTo = null, periodTicketName = "", legs = emptyList(), isEmployeeTicket = false, validationData = ValidationDataDto(), deviceInfo = DeviceInfoDto())
}
