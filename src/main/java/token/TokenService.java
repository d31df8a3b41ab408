/*
 * Declares the token lifecycle operations behind the manager's service. createToken and
 * importToken produce a PendingToken; issueToken, renewToken and updateToken turn a pending token
 * into an ActivatedResult; revoke, cancel, discard, clear and store operations act on existing
 * entries. fetchStatus reports on one token context.
 */
package token;

import no.obnelin.abt.android.token.TokenPropertyStoreException;
import no.obnelin.abt.android.token.keystore.TokenKeystoreException;

public interface TokenService {
    void clearEntry(String id) throws TokenPropertyStoreException;

    PendingToken createToken(ActivatedResult result, String tokenId, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException;

    /**
     * TokenManager.Builder calls this once during build for the current context and logs, rather
     * than rethrows, a TokenPropertyStoreException.
     */
    AttestationResult fetchStatus(TokenContext context) throws TokenPropertyStoreException;

    void revokeToken(ActivatedResult result) throws TokenPropertyStoreException;

    void storeToken(PendingToken pending) throws TokenPropertyStoreException;

    ActivatedResult issueToken(PendingToken pending, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException;

    void discardToken(TokenContext context) throws TokenPropertyStoreException;

    ActivatedResult renewToken(ActivatedResult result, PendingToken pending, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException;

    ActivatedResult updateToken(ActivatedResult result, PendingToken pending, boolean force) throws TokenPropertyStoreException;

    PendingToken importToken(TokenContext context, String tokenId, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException;

    void cancelToken(ActivatedResult result) throws TokenPropertyStoreException;
}
