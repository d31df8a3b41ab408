/*
 * Serializable description and operator pair, both defaulting to empty strings.
 */
package com.obrodex.nsbmob.app.model.ticket

import java.io.Serializable

data class PeriodTicketConnectionDto(val description: String = "", val operator: String = "") : Serializable
