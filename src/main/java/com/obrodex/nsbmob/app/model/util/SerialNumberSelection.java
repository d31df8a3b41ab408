/*
 * Pairs a SerialType with the serial number string it describes. Both values are set in the
 * constructor, have no setters, and are readable only through the getters.
 */
package com.obrodex.nsbmob.app.model.util;

public class SerialNumberSelection {

    SerialType serialType;
    String     serialNumber;

    public SerialNumberSelection(SerialType serialType, String serialNumber) {
        this.serialType = serialType;
        this.serialNumber = serialNumber;
    }

    /**
     * @return the serialType
     */
    public SerialType getSerialType() {
        return serialType;
    }

    /**
     * @return the serialNumber
     */
    public String getSerialNumber() {
        return serialNumber;
    }

}
