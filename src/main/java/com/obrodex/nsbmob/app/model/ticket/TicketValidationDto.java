/*
 * Plain holder for a ticket's validation data: the ticket id, a date for the validation data, a QR
 * code string, and a validation image with its speed and color. Unlike the other ticket DTOs here,
 * it does not implement Serializable.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.util.Date;

public class TicketValidationDto {

	private String ticketId;
	
	private Date validationDataValidDate;
	
	private String qrCode;
	
	private String validationImage;
	
	/**
	 * Stays 0 until setValidationImageSpeed is called.
	 */
	private int validationImageSpeed;
	
	private String validationImageColor;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
	 * object.
	 */
	public Date getValidationDataValidDate() {
		return validationDataValidDate;
	}

	public void setValidationDataValidDate(Date validationDataValidDate) {
		this.validationDataValidDate = validationDataValidDate;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getValidationImage() {
		return validationImage;
	}

	public void setValidationImage(String validationImage) {
		this.validationImage = validationImage;
	}

	public int getValidationImageSpeed() {
		return validationImageSpeed;
	}

	public void setValidationImageSpeed(int validationImageSpeed) {
		this.validationImageSpeed = validationImageSpeed;
	}

	public String getValidationImageColor() {
		return validationImageColor;
	}

	public void setValidationImageColor(String validationImageColor) {
		this.validationImageColor = validationImageColor;
	}
	
}
