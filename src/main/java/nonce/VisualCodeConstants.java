/*
 * Holds the set of visual code versions the app accepts, wrapped as unmodifiable so callers cannot
 * add or remove versions.
 */
package nonce;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class VisualCodeConstants {
    /** The code views draw versions 1 and 2. */
    public static final Set<Integer> SUPPORTED_VERSIONS = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(1, 2)));

    private VisualCodeConstants() {
    }
}
