/*
 * Holds one VAT line for a ticket: the organization, the rate as a double, and the basis and VAT
 * amounts as ints. Every field is a plain property with a getter and setter.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;

public class TicketVatDto implements Serializable {

	private static final long serialVersionUID = -8274758442616169349L;

	private String organization;
	private double vatRate;
	private int vatBasis;
	private int vat;

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public double getVatRate() {
		return vatRate;
	}

	public void setVatRate(double vatRate) {
		this.vatRate = vatRate;
	}

	public int getVatBasis() {
		return vatBasis;
	}

	public void setVatBasis(int vatBasis) {
		this.vatBasis = vatBasis;
	}

	public int getVat() {
		return vat;
	}

	public void setVat(int vat) {
		this.vat = vat;
	}

}
