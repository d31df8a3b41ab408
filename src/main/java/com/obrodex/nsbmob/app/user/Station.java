/*
 * Plain holder for a station's code and name, kept in public fields.
 */
package com.obrodex.nsbmob.app.user;

public class Station {
    public String code;
    public String name;
}
