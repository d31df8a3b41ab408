package com.obrodex.nsbmob.app.model.zonepurchase;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * ExtendedLocationDto.getJson() reads all five getters, so renaming or removing one also changes
 * that output.
 */
public class ZoneDto implements Serializable {

    /**
     * Changing this id breaks deserialization of existing serialized zones.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    private String name;
    @Expose
    private int id;
    @Expose
    private String faresystem;
    @Expose
    private int network;
    @Expose
    private int interoperabilityId;
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the faresystem
     */
    public String getFaresystem() {
        return faresystem;
    }

    /**
     * @param faresystem
     *            the faresystem to set
     */
    public void setFaresystem(String faresystem) {
        this.faresystem = faresystem;
    }

    /**
     * @return the network
     */
    public int getNetwork() {
        return network;
    }

    /**
     * @param network
     *            the network to set
     */
    public void setNetwork(int network) {
        this.network = network;
    }

    /**
     * @return the interoperabilityId
     */
    public int getInteroperabilityId() {
        return interoperabilityId;
    }

    /**
     * @param interoperabilityId
     *            the interoperabilityId to set
     */
    public void setInteroperabilityId(int interoperabilityId) {
        this.interoperabilityId = interoperabilityId;
    }

    @Override
    public String toString() {
        return "ZoneDto [name=" + name + ", id=" + id + ", faresystem=" + faresystem + ", network="
        + network + ", " + "interoperabilityId=" + interoperabilityId + "]";
    }
}
