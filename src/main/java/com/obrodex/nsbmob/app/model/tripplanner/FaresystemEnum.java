/*
 * Enumerates three fare system identifiers, with no values or behavior attached.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

public enum FaresystemEnum {
    RUTER,

    TRONDELAG,
    KOLUMBUS;
}
