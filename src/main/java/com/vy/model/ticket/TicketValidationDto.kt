/*
 * One ticket's validation data for one valid date, with QR code and image fields.
 */
package com.vy.model.ticket

import java.util.Date

data class TicketValidationDto(
	val ticketId: String,
	val validationDataValidDate: Date,
	val qrCode: String,
	val qrCodeImage: String,
	val validationImage: String,
	val validationImageSpeed: Int,
	val validationImageColor: String
)
