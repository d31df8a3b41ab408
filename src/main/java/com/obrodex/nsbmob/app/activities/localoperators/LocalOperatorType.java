package com.obrodex.nsbmob.app.activities.localoperators;

import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

/**
 * The local transport operators that the local transport tab can show.
 */
public enum LocalOperatorType {
    RUTER(OperatorEnum.RUTER),
    KOLUMBUS(OperatorEnum.KOLUMBUS),
    TRONDELAG(OperatorEnum.TRONDELAG),
    SKYSS(OperatorEnum.SKYSS);

    private final OperatorEnum operator;

    LocalOperatorType(OperatorEnum operator) {
        this.operator = operator;
    }

    public OperatorEnum getOperator() {
        return operator;
    }

    /** The type of the given name, in any letter case; null for a name that is none of them. */
    public static LocalOperatorType fromName(String name) {
        for (LocalOperatorType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
