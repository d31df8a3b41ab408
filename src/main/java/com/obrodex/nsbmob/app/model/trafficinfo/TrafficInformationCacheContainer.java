/*
 * Serializable pair of a string key and a TrafficInformationResponseDto. It is built either empty
 * and filled by the setters, or in one step by the two-argument constructor. Nothing is checked or
 * copied, so either field may be null.
 */
package com.obrodex.nsbmob.app.model.trafficinfo;

import java.io.Serializable;

/**
 * Holds traffic information data together with the key it was cached under.
 *
 */
public class TrafficInformationCacheContainer implements Serializable{

	private static final long serialVersionUID = 3790812809135081419L;
	
	String key;
	TrafficInformationResponseDto responseDto;

	public TrafficInformationCacheContainer() {
		super();
	}

	public TrafficInformationCacheContainer(String key,
			TrafficInformationResponseDto responseDto) {
		super();
		this.key = key;
		this.responseDto = responseDto;
	}
	
	public void setKey(String key) {
		this.key = key;
	}

	public void setResponseDto(TrafficInformationResponseDto responseDto) {
		this.responseDto = responseDto;
	}

	public String getKey() {
		return key;
	}

	public TrafficInformationResponseDto getResponseDto() {
		return responseDto;
	}

}
