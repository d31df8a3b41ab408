/*
 * Holds a token, a fetch window and an optional operating time offset in minutes.
 */
package com.vy.model.ticket

import java.util.Date

data class ValidationDataDto(
    val token: String,
    val fetchFrom: Date,
    val fetchTo: Date,
    val operatingTimeOffsetInMinutes: Int?,
)
