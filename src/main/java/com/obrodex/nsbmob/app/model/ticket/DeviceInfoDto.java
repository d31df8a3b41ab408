/*
 * Serializable holder for two device strings, belongsOn and deviceName, each read and written
 * through a plain getter and setter.
 */
package com.obrodex.nsbmob.app.model.ticket;

import java.io.Serializable;

public class DeviceInfoDto implements Serializable {

	private String belongsOn;
	

	private String deviceName;
	
	public String getBelongsOn() {
		return belongsOn;
	}

	public void setBelongsOn(String belongsOn) {
		this.belongsOn = belongsOn;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
}
