package token;

/**
 * One token slot, named by its id. The token service puts the current token here.
 */
public class TokenContext {
    private final String id;
    private volatile AttestationResult token;

    TokenContext(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public AttestationResult getToken() {
        return token;
    }

    void setToken(AttestationResult token) {
        this.token = token;
    }
}
