/*
 * Serializable holder for a token, a fetchFrom and fetchTo date pair, and an operating time offset
 * in minutes.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;
import java.util.Date;

public class ValidationDataDto implements Serializable {

	private String token;	
	private Date fetchFrom;
	private Date fetchTo;
	
    /**
     * The explicit 0 matches Java's default for an int, so an offset that was never set reads as
     * zero minutes.
     */
    private int operatingTimeOffsetInMinutes = 0;
	
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	public Date getFetchFrom() {
		return fetchFrom;
	}
	public void setFetchFrom(Date fetchFrom) {
		this.fetchFrom = fetchFrom;
	}
	public Date getFetchTo() {
		return fetchTo;
	}
	public void setFetchTo(Date fetchTo) {
		this.fetchTo = fetchTo;
	}
	public int getOperatingTimeOffsetInMinutes() {
		return operatingTimeOffsetInMinutes;
	}
	public void setOperatingTimeOffsetInMinutes(int operatingTimeOffsetInMinutes) {
		this.operatingTimeOffsetInMinutes = operatingTimeOffsetInMinutes;
	}	
	
}
