/*
 * Mode and type of transport, with a check for whether the pair counts as train travel.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import java.io.Serializable;

public class TransportModeDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private TransportModeEnum mode;
    private TransportTypeEnum type;

    public void setMode(TransportModeEnum mode) {
        this.mode = mode;
    }

    public void setType(TransportTypeEnum type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TransportModeDto [mode=" + mode + ", type=" + type + "]";
    }

    public TransportModeEnum getMode() {
        return mode;
    }

    public TransportTypeEnum getType() {
        return type;
    }

    /**
     * True unless a set mode differs from TRAIN or a set type differs from JNY. For example, mode
     * null with type JNY gives true, TRAIN with type null gives true, and any other non-null mode
     * gives false.
     */
    public boolean isTrain() {
        return (this.mode == null || this.mode == TransportModeEnum.TRAIN) && (this.type == null || this.type == TransportTypeEnum.JNY);
    }
}
