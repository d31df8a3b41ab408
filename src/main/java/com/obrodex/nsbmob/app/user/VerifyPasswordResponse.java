/*
 * Plain holder with public hotToken, coldToken and userId string fields.
 */
package com.obrodex.nsbmob.app.user;

public class VerifyPasswordResponse {
    public String hotToken;
    public String coldToken;
    public String userId;
}
