/*
 * Follows an inline class type down through its underlying types until it reaches one that is not
 * an inline class, and carries the outer type's nullability onto the result. All recursive calls
 * share one set of visited type constructors. A chain that loops back to a constructor it has
 * already seen therefore stops with null instead of recursing forever. Each call to
 * unwrapInlineClass starts with a fresh, empty set.
 */
package resolve;

import java.util.HashSet;

import runtime.Intrinsics;
import typesystem.ClassDescriptor;
import typesystem.InlineClassType;
import typesystem.TypeConstructor;
import typesystem.TypeRepresentation;

public abstract class InlineTypeResolver {
    // Returns null when a type constructor is reached a second time or no underlying type exists.
    private static InlineClassType resolveUnderlyingType(TypeSystemContext typeSystemContext, InlineClassType inlineClassType, HashSet<TypeConstructor> visited) {
        InlineClassType nullableResolved;
        TypeConstructor typeConstructor = typeSystemContext.typeConstructor(inlineClassType);
        // HashSet.add returns false for a constructor already in the set, which marks a cycle such
        // as A wrapping B wrapping A.
        if (!visited.add(typeConstructor)) {
            return null;
        }
        // With a class descriptor, the underlying type comes from the descriptor, and a null
        // anywhere deeper in the chain propagates up as null.
        ClassDescriptor classDescriptor = typeSystemContext.getClassDescriptor(typeConstructor);
        if (classDescriptor != null) {
            InlineClassType unwrappedClass = typeSystemContext.getUnderlyingType(classDescriptor);
            InlineClassType resolvedUnderlyingType = resolveUnderlyingType(typeSystemContext, unwrappedClass, visited);
            if (resolvedUnderlyingType == null) {
                return null;
            }
            // This branch tests whether the outer type is marked nullable, while the branch below
            // tests isNullable; a marked-nullable wrapper over a non-nullable result gets the
            // nullable form of that result.
            if (!typeSystemContext.isNullable(resolvedUnderlyingType) && typeSystemContext.isMarkedNullable(inlineClassType)) {
                nullableResolved = typeSystemContext.makeNullable(resolvedUnderlyingType);
            } else {
                nullableResolved = resolvedUnderlyingType;
            }
        } else {
            // Without a descriptor, a constructor that is not an inline class ends the recursion
            // and the type is returned unchanged.
            if (!typeSystemContext.isInlineClass(typeConstructor)) {
                return inlineClassType;
            }
            InlineClassType substitutedUnderlyingType = typeSystemContext.getSubstitutedUnderlyingType(inlineClassType);
            if (substitutedUnderlyingType == null) {
                return null;
            }
            InlineClassType resolvedSubstitutedType = resolveUnderlyingType(typeSystemContext, substitutedUnderlyingType, visited);
            if (resolvedSubstitutedType == null) {
                return null;
            }
            // A non-nullable inline type takes its resolved underlying type as it is.
            if (!typeSystemContext.isNullable(inlineClassType)) {
                return resolvedSubstitutedType;
            }
            // A nullable inline type over a non-nullable result gets that result made nullable,
            // unless the result is a TypeRepresentation whose representation is nullable; in that
            // case, and when the result is already nullable, the inline type itself is returned.
            if (!typeSystemContext.isNullable(resolvedSubstitutedType)) {
                if (!(resolvedSubstitutedType instanceof TypeRepresentation) || !typeSystemContext.isNullableRepresentation((TypeRepresentation) resolvedSubstitutedType)) {
                    return typeSystemContext.makeNullable(resolvedSubstitutedType);
                }
                return inlineClassType;
            }
            return inlineClassType;
        }
        return nullableResolved;
    }

    public static final InlineClassType unwrapInlineClass(TypeSystemContext typeSystemContext, InlineClassType inlineClassType) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "<this>");
        Intrinsics.checkNotNullParameter(inlineClassType, "inlineClassType");
        return resolveUnderlyingType(typeSystemContext, inlineClassType, new HashSet<>());
    }
}
