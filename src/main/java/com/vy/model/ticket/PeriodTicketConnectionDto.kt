/*
 * A two-string value that TicketDto may hold, nullably, for each period-ticket end.
 */
package com.vy.model.ticket

data class PeriodTicketConnectionDto(
    val description: String,
    val operator: String,
)
