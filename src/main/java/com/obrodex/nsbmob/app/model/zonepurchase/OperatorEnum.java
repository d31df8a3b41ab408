/*
 * Lists the operator constants, and getDisplayName maps each one to a text label.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

public enum OperatorEnum {
    UNKNOWN, NSB, RUTER, KOLUMBUS, TRONDELAG, SKYSS;
    
    public String getDisplayName() {
        switch (this) {
        case NSB:
            // NSB returns its own constant name. UNKNOWN and any other constant not listed fall to
            // the default and return "UNKNOWN".
            return NSB.name();
        case RUTER:
            return "Ruter";
        case KOLUMBUS:
            return "Kolumbus";
        case TRONDELAG:
            return "AtB";
        case SKYSS:
            return "Skyss";
        default:
            return UNKNOWN.name();
        }
    }
}
