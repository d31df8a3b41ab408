/*
 * Plain data holders for a trip's validity window and, per ticket, its device connection and
 * optional validation-fetch details.
 */
package com.vy.model.ticket

import java.util.Date

data class TripDto(
    val validFrom: Date,
    val validTo: Date,
    val validations: List<Validation>,
) {
    data class Validation(
        val ticketId: String,
        val belongsTo: TicketDeviceConnection,
        val validationFetchInfo: TicketValidationDataFetchInfo?,
    )
    
    /**
     * Here the offset is required and qrCode may be null, unlike ValidationDataDto where the
     * offset is optional.
     */
    data class TicketValidationDataFetchInfo(
        val token: String,
        val fetchFrom: Date,
        val fetchTo: Date,
        val operatingTimeOffsetInMinutes: Int,
        val qrCode: String?
    )
    
    data class ValidationDataDto(
        val token: String,
        val fetchFrom: Date,
        val fetchTo: Date,
        val operatingTimeOffsetInMinutes: Int?,
    )
    
    /**
     * Keeps belongsOn as a raw String, while TicketDeviceConnection holds it as
     * TicketDeviceStatus.
     */
    data class DeviceInfoDto(
        val belongsOn: String,
        val deviceName: String
    )
    data class TicketDeviceConnection(
        val belongsOn: TicketDeviceStatus,
        val deviceName: String
    )
    
    enum class TicketDeviceStatus {
        CURRENT_DEVICE,
        OTHER_DEVICE
    }
    
}
