/*
 * Defines token persistence. A store removes tokens by id, reads a token's info, and opens an
 * editor for a token context. The editor is both a TokenInfo and a Closeable, so it can be read
 * while editing and used in try-with-resources. Its with- methods, clearAll and reset return an
 * editor, so calls can be chained before commit().
 */
package token;

import java.io.Closeable;

import no.obnelin.abt.android.token.TokenPropertyStoreException;

public interface TokenStore {
    void removeToken(String id) throws TokenPropertyStoreException;

    TokenStore.TokenEditor openEditor(TokenContext token) throws TokenPropertyStoreException;

    /**
     * Unlike removeToken and openEditor, this declares no checked exception.
     */
    TokenStore.TokenInfo getTokenInfo(TokenContext token);

    interface TokenEditor extends TokenInfo, Closeable {
        TokenEditor withCredentials(String userId, long timestamp, byte[] key, long expiration, boolean gracePeriod, boolean revoked, String user, byte[] signature, String realm, String challenge, String context, String token);

        TokenEditor clearAll();

        void commit();

        TokenStore.TokenEditor snapshot();

        /**
         * Narrows Closeable.close to throw no IOException, so try-with-resources on an editor
         * needs no handling for close.
         */
        @Override
        void close();

        TokenEditor withExpiry(String user, long timestamp, long expire, boolean gracePeriod, boolean revoked, String realm, String token, String key, String signature);

        TokenEditor withSecret(String user, long timestamp, byte[] signature, long expire, boolean key, boolean action, byte[] token, String realm, String nonce, String endpoint, String challenge, String context);

        TokenEditor reset();
    }

    /**
     * Read-only view of a token: every member is a getter that takes no arguments.
     */
    interface TokenInfo {
        long getCreatedAt();

        String getChallenge();

        boolean isRevoked();

        String getTokenType();

        long getExpiresAt();

        String getSubject();

        String getIssuer();

        long getSequence();

        String getScope();

        byte[] getSignature();

        long getNotBefore();

        String getNonce();

        String getRealm();

        boolean isRenewable();

        String getUserId();

        long getLastUsed();

        String getDeviceId();

        String getAlias();

        String getDescription();

        String getLabel();

        boolean isEnabled();

        String getName();

        boolean isLocked();

        byte[] getPayload();

        String getSource();

        byte[] getKey();

        long getVersion();

        String getEndpoint();

        String getContext();

        boolean isActive();

        String getTitle();

        boolean isExpired();

        byte[] getEncoded();
    }
}
