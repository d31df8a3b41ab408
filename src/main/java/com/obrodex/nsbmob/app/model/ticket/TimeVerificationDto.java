/*
 * Carries a validity flag together with the server time and the app time, and is returned with the
 * order history in OrderHistoryResponseDto. All three fields are package-private with getters and
 * setters, and toString prints them on one line.
 */
package com.obrodex.nsbmob.app.model.ticket;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class TimeVerificationDto implements Serializable {

	private static final long serialVersionUID = -3465859486002344288L;

	boolean valid;
	NSBDate serverTime;
	NSBDate appTime;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public NSBDate getServerTime() {
		return serverTime;
	}

	public void setServerTime(NSBDate serverTime) {
		this.serverTime = serverTime;
	}

	public NSBDate getAppTime() {
		return appTime;
	}

	public void setAppTime(NSBDate appTime) {
		this.appTime = appTime;
	}

	@Override
	public String toString() {
		return "TimeVerificationDto [valid=" + valid + ", serverTime=" + serverTime + ", appTime=" + appTime + "]";
	}

}
