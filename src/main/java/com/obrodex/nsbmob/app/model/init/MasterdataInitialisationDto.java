/*
 * Carries the startup settings as a mutable bean: station data versions, a ticket start delay,
 * pick-up code retry settings, a certificate version, several feature switches, an app id and two
 * String-to-String maps. Most fields have a getter and a setter. seatmapV2Enabled, pushUserVisible
 * and services have only a reader here, so nothing in this class ever assigns them. Several
 * readers drop the get/is prefix (dnbVippsAppId(), orgNumbers(), services(), pushUserVisible()).
 * Nested objects and maps are stored and returned by reference, never copied.
 */
package com.obrodex.nsbmob.app.model.init;

import java.util.Map;

public class MasterdataInitialisationDto {
	/**
	 * Nested version numbers for the station data sets. It stays null until setVersionList is
	 * called.
	 */
	private StationsVersions versionList;
	private int ticketStartDelayInMinutes;
	/**
	 * Retry settings for the pick-up code. It is null until set, so callers must check before
	 * reading its fields.
	 */
	private PicupCodeSettingsDto picupCodeSettingsDto;
	private int certificateVersion;
	private boolean emissionCalculatorEnabled;
	private boolean nfcEnabled;
	private boolean giftCertificateEnabled;
	private boolean bicycleReservationEnabled;
	private boolean seatmapV2Enabled;
	private boolean dnbVippsEnabled;
	private String dnbVippsAppId;
	/**
	 * Holds the caller's map itself. orgNumbers() returns that same instance, so a change made
	 * through either reference is seen by the other.
	 */
	private Map<String, String> orgNumbers;
	private boolean pushUserVisible;
	/**
	 * There is no setter, so this stays null unless the field is written by something other than
	 * the methods shown.
	 */
	private Map<String, String> services;

	public StationsVersions getVersionList() {
		return versionList;
	}

	public void setVersionList(StationsVersions versionList) {
		this.versionList = versionList;
	}

	public int getTicketStartDelayInMinutes() {
		return ticketStartDelayInMinutes;
	}

	public void setTicketStartDelayInMinutes(int ticketStartDelayInMinutes) {
		this.ticketStartDelayInMinutes = ticketStartDelayInMinutes;
	}

	public PicupCodeSettingsDto getPicupCodeSettingsDto() {
		return picupCodeSettingsDto;
	}

	public void setPicupCodeSettingsDto(PicupCodeSettingsDto picupCodeSettingsDto) {
		this.picupCodeSettingsDto = picupCodeSettingsDto;
	}

	public int getCertificateVersion() {
		return certificateVersion;
	}

	public void setCertificateVersion(int certificateVersion) {
		this.certificateVersion = certificateVersion;
	}

	public boolean isEmissionCalculatorEnabled() {
		return emissionCalculatorEnabled;
	}

	public void setEmissionCalculatorEnabled(boolean emissionCalculatorEnabled) {
		this.emissionCalculatorEnabled = emissionCalculatorEnabled;
	}

	public boolean isNfcEnabled() {
		return nfcEnabled;
	}

	public void setNfcEnabled(boolean nfcEnabled) {
		this.nfcEnabled = nfcEnabled;
	}

	public boolean isGiftCertificateEnabled() {
		return giftCertificateEnabled;
	}

	public void setGiftCertificateEnabled(boolean giftCertificateEnabled) {
		this.giftCertificateEnabled = giftCertificateEnabled;
	}

	public boolean isBicycleReservationEnabled() {
		return bicycleReservationEnabled;
	}

	public void setBicycleReservationEnabled(boolean bicycleReservationEnabled) {
		this.bicycleReservationEnabled = bicycleReservationEnabled;
	}

	/**
	 * This is the only accessor for seatmapV2Enabled. With no setter it reads false unless the
	 * field is filled some other way.
	 */
	public boolean isSeatmapV2Enabled() {
		return seatmapV2Enabled;
	}

	public void setDnbVippsEnabled(boolean dnbVippsEnabled) {
		this.dnbVippsEnabled = dnbVippsEnabled;
	}

	public boolean isDnbVippsEnabled() {
		return dnbVippsEnabled;
	}

	public void setDnbVippsAppId(String dnbVippsAppId) {
		this.dnbVippsAppId = dnbVippsAppId;
	}

	/**
	 * Returns the stored id, or null until setDnbVippsAppId has run.
	 */
	public String dnbVippsAppId() {
		return dnbVippsAppId;
	}

	public void setOrgNumbers(Map<String, String> orgNumbers) {
		this.orgNumbers = orgNumbers;
	}

	public Map<String, String> orgNumbers() {
		return orgNumbers;
	}

	public Map<String, String> services() {
		return services;
	}
	
	/**
	 * This is the only accessor for pushUserVisible. It has no setter and no is/get prefix.
	 */
	public boolean pushUserVisible() {
		return pushUserVisible;
	}

	/**
	 * Prints versionList through seatmapV2Enabled, with the Vipps fields before seatmapV2Enabled.
	 * orgNumbers, services and pushUserVisible are not included.
	 */
	@Override
	public String toString() {
		return "MasterdataInitialisationDto{" +
				"versionList=" + versionList +
				", ticketStartDelayInMinutes=" + ticketStartDelayInMinutes +
				", picupCodeSettingsDto=" + picupCodeSettingsDto +
				", certificateVersion=" + certificateVersion +
				", emissionCalculatorEnabled=" + emissionCalculatorEnabled +
				", nfcEnabled=" + nfcEnabled +
				", giftCertificateEnabled=" + giftCertificateEnabled +
				", bicycleReservationEnabled=" + bicycleReservationEnabled +
				", dnbVippsEnabled=" + dnbVippsEnabled +
				", dnbVippsAppId=" + dnbVippsAppId +
				", seatmapV2Enabled=" + seatmapV2Enabled +
				'}';
	}
}
