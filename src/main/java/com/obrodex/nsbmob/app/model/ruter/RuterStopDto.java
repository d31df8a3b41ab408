/*
 * Serializable description of a single stop: id, name, coordinates, district and the attributes of
 * the zone it lies in. The @Expose fields are the ones Gson reads and writes when configured to
 * exclude unannotated fields. rowId and order carry no @Expose, so they are left out in that mode.
 * getZoneDto projects the zone attributes into a new ZoneDto for callers that work with zones
 * instead of stops.
 */
package com.obrodex.nsbmob.app.model.ruter;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;

import java.io.Serializable;

public class RuterStopDto implements Serializable {
    private static final long serialVersionUID = -5977548760795716599L;

    @Expose
    int id;

    @Expose
    String name;

    @Expose
    int zoneNetwork;

    @Expose
    String zoneFaresystem;

    @Expose
    int zoneInteroperabilityId;

    @Expose
    double latitude;

    @Expose
    double longitude;

    @Expose
    int zoneId;

    @Expose
    String zoneName;

    @Expose
    String district;

    private long rowId;
    private int order;

    public RuterStopDto() {
    }

    /**
     * Sets every exposed field except district, which stays null.
     */
    public RuterStopDto(int id, String name, int zoneNetwork, String zoneFaresystem, int zoneInteroperabilityId,
            double latitude, double longitude, int zoneId, String zoneName) {
        this.id = id;
        this.name = name;
        this.zoneNetwork = zoneNetwork;
        this.zoneFaresystem = zoneFaresystem;
        this.zoneInteroperabilityId = zoneInteroperabilityId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
    }

    /**
     * zoneNetwork, zoneId, latitude and longitude stay 0, and zoneFaresystem stays null. A ZoneDto
     * from getZoneDto on such an instance therefore has id 0, network 0 and a null faresystem.
     */
    public RuterStopDto(int id, String name, String zoneName, int zoneInteroperabilityId) {
        this.id = id;
        this.name = name;
        this.zoneName = zoneName;
        this.zoneInteroperabilityId = zoneInteroperabilityId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getZoneNetwork() {
        return zoneNetwork;
    }

    public void setZoneNetwork(int zoneNetwork) {
        this.zoneNetwork = zoneNetwork;
    }

    public String getZoneFaresystem() {
        return zoneFaresystem;
    }

    public void setZoneFaresystem(String zoneFaresystem) {
        this.zoneFaresystem = zoneFaresystem;
    }

    public int getZoneInteroperabilityId() {
        return zoneInteroperabilityId;
    }

    public void setZoneInteroperabilityId(int zoneInteroperabilityId) {
        this.zoneInteroperabilityId = zoneInteroperabilityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Includes the non-exposed rowId and order as well as district, so it shows more than the JSON
     * form would.
     */
    @Override
    public String toString() {
        return "RuterStopDto{" + "id=" + id + ", name='" + name + '\'' + ", zoneNetwork=" + zoneNetwork
                + ", zoneFaresystem='" + zoneFaresystem + '\'' + ", zoneInteroperabilityId=" + zoneInteroperabilityId
                + ", latitude=" + latitude + ", longitude=" + longitude + ", zoneId=" + zoneId + ", zoneName='"
                + zoneName + '\'' + ", district='" + district + '\'' + ", rowId=" + rowId + ", order=" + order + '}';
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Creates a new ZoneDto on each call and copies the five zone fields into it. Name,
     * coordinates and district are not carried over. Setting fields on the returned object does
     * not change this stop.
     */
    public ZoneDto getZoneDto() {
        ZoneDto zoneDto = new ZoneDto();
        zoneDto.setFaresystem(zoneFaresystem);
        zoneDto.setId(zoneId);
        zoneDto.setInteroperabilityId(zoneInteroperabilityId);
        zoneDto.setName(zoneName);
        zoneDto.setNetwork(zoneNetwork);

        return zoneDto;
    }

}
