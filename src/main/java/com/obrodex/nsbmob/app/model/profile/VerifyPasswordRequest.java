/*
 * Wraps a password to be verified; the constructor sets it once and the class only reads it
 * afterwards.
 */
package com.obrodex.nsbmob.app.model.profile;

import java.io.Serializable;

public class VerifyPasswordRequest implements Serializable {

    private static final long serialVersionUID = -7103631549529244443L;
    private String password;

    public VerifyPasswordRequest(final String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

}
