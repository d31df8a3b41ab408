/*
 * Builds a TokenContext from the id set last; without setId, the context's id is null.
 */
package token;

public class TokenContextBuilder {
    private String id;

    public static TokenContextBuilder newBuilder() {
        return new TokenContextBuilder();
    }

    public TokenContextBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public TokenContext build() {
        return new TokenContext(id);
    }
}
