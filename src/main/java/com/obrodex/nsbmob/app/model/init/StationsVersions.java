/*
 * Holds three int version numbers, one per location data set, as a mutable Serializable bean with
 * getters, setters and a toString.
 */
package com.obrodex.nsbmob.app.model.init;

import java.io.Serializable;

public class StationsVersions implements Serializable {
	/**
	 * Java serialization checks this value. If it changes, instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int stationsVersion;
	private int ruterStopVersion;
	private int kolumbusLocationVersion;
	
	/**
	 * Leaves all three versions at 0 until the setters are called.
	 */
	public StationsVersions() {

	}
	
	/**
	 * Arguments go in the order stations, ruter stop, kolumbus location. Passing them in a
	 * different order silently swaps the versions.
	 */
	public StationsVersions(int stationsVersion, int ruterStopVersion, int kolumbusLocationVersion) {
		this.stationsVersion = stationsVersion;
		this.ruterStopVersion = ruterStopVersion;
		this.kolumbusLocationVersion = kolumbusLocationVersion;
	}

	public int getStationsVersion() {
		return stationsVersion;
	}

	public void setStationsVersion(int stationsVersion) {
		this.stationsVersion = stationsVersion;
	}

	public int getRuterStopVersion() {
		return ruterStopVersion;
	}

	public void setRuterStopVersion(int ruterStopVersion) {
		this.ruterStopVersion = ruterStopVersion;
	}

	public int getKolumbusLocationVersion() {
		return kolumbusLocationVersion;
	}

	public void setKolumbusLocationVersion(int kolumbusLocationVersion) {
		this.kolumbusLocationVersion = kolumbusLocationVersion;
	}

	@Override
	public String toString() {
		return "StationsVersions{" +
				"stationsVersion=" + stationsVersion +
				", ruterStopVersion=" + ruterStopVersion +
				", kolumbusLocationVersion=" + kolumbusLocationVersion +
				'}';
	}
}
