/*
 * Collection helpers: one merges two collections into an insertion-ordered set, and the other
 * keeps only the real scopes from a sequence.
 */
package app.util;

import scopes.DeviceDetailsProvider;

import De.q_2;

import containers.ScopeSet;

import java.util.Collection;
import java.util.LinkedHashSet;

public abstract class CollectionUtilsKt {

    /**
     * An empty collection returns base as is, even when base is null, and a null base returns
     * collection itself rather than a copy. A LinkedHashSet base is changed in place and returned.
     * Any other base is copied first, so base [a, b, a] merged with [c, a] gives {a, b, c} and
     * leaves base unchanged.
     */
    public static final Collection merge(Collection base, Collection collection) {
        q_2.f(collection, "collection");
        if (collection.isEmpty()) {
            return base;
        }
        if (base == null) {
            return collection;
        }
        if (base instanceof LinkedHashSet) {
            LinkedHashSet merged = (LinkedHashSet) base;
            merged.addAll(collection);
            return merged;
        }
        LinkedHashSet merged2 = new LinkedHashSet(base);
        merged2.addAll(collection);
        return merged2;
    }

    public static final ScopeSet filterScopes(Iterable<? extends DeviceDetailsProvider> scopes) {
        q_2.f(scopes, "scopes");
        ScopeSet filterTo = new ScopeSet();
        for (DeviceDetailsProvider scope : scopes) {
            // Null entries and the NONE default are dropped, and all other scopes are added in
            // iteration order.
            if (scope != null && scope != DeviceDetailsProvider.Defaults.NONE) {
                filterTo.add(scope);
            }
        }
        return filterTo;
    }
}
