/*
 * Lookup of token contexts by id over the map its builder copies in; no method here changes that
 * map.
 */
package token;

import java.util.Map;

public class TokenContexts {
    private final Map<String, TokenContext> contexts;

    TokenContexts(Map<String, TokenContext> contexts) {
        this.contexts = contexts;
    }

    public static TokenContextsBuilder newBuilder() {
        return new TokenContextsBuilder();
    }

    /** null for an id that was not started. */
    public TokenContext get(String id) {
        return contexts.get(id);
    }
}
