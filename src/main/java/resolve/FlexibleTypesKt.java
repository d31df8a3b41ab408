/*
 * Helpers that inspect any KotlinType through its unwrapped form, to tell whether it is flexible
 * and to pick one of its bounds. For a SimpleType, the bound helpers return the unwrapped type
 * itself, so callers can treat flexible and simple types alike.
 */
package resolve;

import kotlin.NoWhenBranchMatchedException;

import runtime.Intrinsics;

public abstract class FlexibleTypesKt {
    public static final FlexibleType asFlexibleType(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        // The cast throws ClassCastException when the unwrapped type is not a FlexibleType, so
        // callers that are unsure check isFlexible first.
        return (FlexibleType) kotlinType.unwrap();
    }

    public static final boolean isFlexible(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        return kotlinType.unwrap() instanceof FlexibleType;
    }

    public static final SimpleType lowerBoundIfFlexible(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        UnwrappedType unwrapped = kotlinType.unwrap();
        if (unwrapped instanceof FlexibleType) {
            return ((FlexibleType) unwrapped).getLowerBound();
        }
        if (unwrapped instanceof SimpleType) {
            return (SimpleType) unwrapped;
        }
        // Reached only when unwrap yields an UnwrappedType that is neither flexible nor simple.
        throw new NoWhenBranchMatchedException();
    }

    public static final SimpleType upperBoundIfFlexible(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        UnwrappedType unwrapped = kotlinType.unwrap();
        if (unwrapped instanceof FlexibleType) {
            return ((FlexibleType) unwrapped).getUpperBound();
        }
        if (unwrapped instanceof SimpleType) {
            return (SimpleType) unwrapped;
        }
        throw new NoWhenBranchMatchedException();
    }
}
