/*
 * Holds one token string that this class only reads, so it stays null unless deserialization fills
 * it.
 */
package com.obrodex.nsbmob.app.model.profile.authentication;

import java.io.Serializable;

public class LoginToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    public String getToken() {
        return token;
    }    
}
