package token;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects contexts keyed by id in insertion order; a repeated id replaces the earlier context,
 * and build hands over a copy.
 */
public class TokenContextsBuilder {
    private final Map<String, TokenContext> contexts = new LinkedHashMap<>();

    public TokenContextsBuilder add(TokenContext context) {
        contexts.put(context.getId(), context);
        return this;
    }

    public TokenContexts build() {
        return new TokenContexts(new LinkedHashMap<>(contexts));
    }
}
