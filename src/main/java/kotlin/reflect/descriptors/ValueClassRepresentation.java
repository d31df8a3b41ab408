/*
 * Immutable pairing of an underlying property name with its underlying type, both fixed at
 * construction and returned unchanged by the getters.
 */
package kotlin.reflect.descriptors;

import names.Name;
import runtime.Intrinsics;
import types.TypeRepresentation;

public final class ValueClassRepresentation {
    private final Name underlyingPropertyName;
    private final TypeRepresentation underlyingType;

    public ValueClassRepresentation(Name underlyingPropertyName, TypeRepresentation underlyingType) {
        // Both arguments are checked for null here, so neither getter can return null.
        Intrinsics.checkNotNullParameter(underlyingPropertyName, "underlyingPropertyName");
        Intrinsics.checkNotNullParameter(underlyingType, "underlyingType");
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }

    public final Name getUnderlyingPropertyName() {
        return this.underlyingPropertyName;
    }

    public final TypeRepresentation getUnderlyingType() {
        return this.underlyingType;
    }
}
