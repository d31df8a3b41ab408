/*
 * Holds a postal code. Gson builders that exclude unannotated fields still read and write zipCode,
 * because it carries @Expose.
 */
package com.obrodex.nsbmob.app.model.profile;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AddressDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose private String zipCode;

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
