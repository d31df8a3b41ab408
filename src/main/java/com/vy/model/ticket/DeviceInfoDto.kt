/*
 * Two required, non-null strings that each TicketDto carries as its device info.
 */
package com.vy.model.ticket

data class DeviceInfoDto(
    val belongsOn: String,
    val deviceName: String,
)
