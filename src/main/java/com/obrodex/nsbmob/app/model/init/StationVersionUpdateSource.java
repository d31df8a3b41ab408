/*
 * Holds where a station version update comes from (SERVER or FILE) and the new version number.
 * Both fields are public and mutable.
 */
package com.obrodex.nsbmob.app.model.init;

public class StationVersionUpdateSource {
	public SourceType sourceType;
	
	public int newVersion;
	
	public StationVersionUpdateSource(SourceType sourceType, int newVersion) {
		this.sourceType = sourceType;
		this.newVersion = newVersion;
	}
	
	public static enum SourceType {
		SERVER, FILE
	}
}
