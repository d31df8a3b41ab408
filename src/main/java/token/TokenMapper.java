/*
 * Keeps each token context's token in memory and in the token store, and makes key pairs for new
 * pending tokens. Every public method except clearEntry runs under one monitor, which is either
 * the object given or this mapper. Writes go through persist, which replaces the context's stored
 * entry with the serialized current token; fetchStatus reads that entry back into the context.
 * Activation sets the new token on its context, persists it, and only then deletes the replaced
 * token's key.
 */
package token;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.KeyPair;

import clock.ClockSource;
import clock.RealtimeClock;
import crypto.CryptoConfig;
import keystore.TokenKeystore;
import no.obnelin.abt.android.token.TokenPropertyStoreException;
import no.obnelin.abt.android.token.keystore.TokenKeystoreException;

/**
 * The token service: makes pending tokens with fresh keys, turns them into activated ones, and keeps
 * each context's token (with its pending renew token) in the token store. Changes are made holding
 * the monitor when one is given.
 */
public class TokenMapper implements TokenService {
    private final CryptoConfig crypto;
    private final ClockSource clock;
    /**
     * The lock for every token read and change; when null is passed, the mapper locks on itself.
     */
    private final Object monitor;
    private final PreferencesTokenStore store;
    /**
     * Where replaced tokens' keys are deleted; when null is passed, the crypto config's keystore
     * is used.
     */
    private final TokenKeystore keystore;

    public TokenMapper(CryptoConfig crypto, ClockSource clock, RealtimeClock client, Object monitor, PreferencesTokenStore store, TokenKeystore keystore) {
        this.crypto = crypto;
        this.clock = clock;
        this.monitor = monitor != null ? monitor : this;
        this.store = store;
        this.keystore = keystore != null ? keystore : crypto.getKeystore();
    }

    /**
     * Rewrites the context's whole stored entry. clearAll runs first, so a null token leaves the
     * entry empty. Otherwise the entry gets one secret holding the token's serialized bytes, its
     * class name, a flag set only for an ActivatedResult, and the clock's current time. An
     * IOException becomes a TokenPropertyStoreException, and the editor is closed either way.
     */
    private void persist(TokenContext context) throws TokenPropertyStoreException {
        AttestationResult token = context.getToken();
        try (TokenStore.TokenEditor editor = store.openEditor(context)) {
            editor.clearAll();
            if (token != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                token.writeTo(new DataOutputStream(bytes));
                editor.withSecret(token.getId(), clock.now(), null, 0L, token instanceof ActivatedResult, false, bytes.toByteArray(),
                        token.getClass().getSimpleName(), null, null, null, context.getId());
            }
            // Commit also runs for a null token, so the clearing itself is saved.
            editor.commit();
        } catch (IOException e) {
            throw new TokenPropertyStoreException("Unable to store token of " + context.getId(), e);
        }
    }

    private KeyPair newKeys(TokenContext context, String tokenId) throws TokenKeystoreException {
        return crypto.generateKeyPair(alias(context, tokenId));
    }

    /**
     * One alias per context and token id: context "a" with token "7" gives "token-a-7", and the
     * same pair always gives the same alias.
     */
    private static String alias(TokenContext context, String tokenId) {
        return "token-" + context.getId() + "-" + tokenId;
    }

    /**
     * Makes the token current before persisting, because persist writes whatever the context
     * holds. The replaced key is deleted last, so a failed persist leaves the old token's key in
     * place; a null replaced deletes nothing.
     */
    private ActivatedResult activate(ActivatedResult token, AttestationResult replaced) throws TokenPropertyStoreException, TokenKeystoreException {
        token.getTokenContext().setToken(token);
        persist(token.getTokenContext());
        if (replaced != null) {
            keystore.deleteKey(replaced.alias);
        }
        return token;
    }

    /** Marks the context as the current one, which the next start loads first. */
    @Override
    public void clearEntry(String id) {
        store.setCurrentContext(id);
    }

    @Override
    public PendingToken createToken(ActivatedResult result, String tokenId, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException {
        synchronized (monitor) {
            TokenContext context = result.getTokenContext();
            // Keys are generated inside the constructor's arguments, before anything else changes,
            // so a keystore failure leaves the result and the store untouched.
            PendingToken pending = new PendingToken(context, tokenId, alias(context, tokenId), newKeys(context, tokenId), crypto, clock, data, issuedAt, expiresAt, force);
            // The pending token is attached to the result, not made the context's token; persist
            // then saves whatever token the context holds.
            result.setPendingRenewToken(pending);
            persist(context);
            return pending;
        }
    }

    @Override
    public AttestationResult fetchStatus(TokenContext context) throws TokenPropertyStoreException {
        synchronized (monitor) {
            TokenStore.TokenInfo info = store.getTokenInfo(context);
            // A missing entry, or one without a payload, loads as no token, and that also clears
            // the context's token below.
            byte[] payload = info != null ? info.getPayload() : null;
            AttestationResult token = null;
            if (payload != null) {
                try {
                    token = AttestationResult.readFrom(new DataInputStream(new ByteArrayInputStream(payload)), context, crypto, clock);
                } catch (Exception e) {
                    throw new TokenPropertyStoreException("Unable to load token of " + context.getId(), e);
                }
            }
            context.setToken(token);
            return token;
        }
    }

    @Override
    public void revokeToken(ActivatedResult result) throws TokenPropertyStoreException {
        synchronized (monitor) {
            result.setPendingRenewToken(null);
            persist(result.getTokenContext());
        }
    }

    @Override
    public void storeToken(PendingToken pending) throws TokenPropertyStoreException {
        synchronized (monitor) {
            persist(pending.getTokenContext());
        }
    }

    @Override
    public ActivatedResult issueToken(PendingToken pending, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException {
        synchronized (monitor) {
            // Nothing is replaced, so no key is deleted.
            return activate(new ActivatedResult(pending, data, issuedAt, expiresAt, force), null);
        }
    }

    @Override
    public void discardToken(TokenContext context) throws TokenPropertyStoreException {
        synchronized (monitor) {
            // Clears the in-memory token and removes the stored entry by id; no key is deleted
            // here.
            context.setToken(null);
            store.removeToken(context.getId());
        }
    }

    @Override
    public ActivatedResult renewToken(ActivatedResult result, PendingToken pending, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException {
        synchronized (monitor) {
            // The current token is passed as replaced, so its key is deleted once the new token is
            // saved.
            return activate(new ActivatedResult(pending, data, issuedAt, expiresAt, force), result);
        }
    }

    /** The renew token takes over with the current token's certificate and validity, to be renewed. */
    @Override
    public ActivatedResult updateToken(ActivatedResult result, PendingToken pending, boolean force) throws TokenPropertyStoreException {
        synchronized (monitor) {
            try {
                return activate(new ActivatedResult(pending, result.getCertificate(), result.getValidityStart(), result.getValidityEnd(), force), result);
            } catch (TokenKeystoreException e) {
                throw new TokenPropertyStoreException("Unable to remove the replaced key", e);
            }
        }
    }

    @Override
    public PendingToken importToken(TokenContext context, String tokenId, byte[] data, long issuedAt, long expiresAt, boolean force) throws TokenPropertyStoreException, TokenKeystoreException {
        synchronized (monitor) {
            PendingToken pending = new PendingToken(context, tokenId, alias(context, tokenId), newKeys(context, tokenId), crypto, clock, data, issuedAt, expiresAt, force);
            // Unlike createToken, the pending token becomes the context's token and nothing is
            // persisted; storeToken writes it.
            context.setToken(pending);
            return pending;
        }
    }

    /** Saves the activated token together with its pending renew token. */
    @Override
    public void cancelToken(ActivatedResult result) throws TokenPropertyStoreException {
        synchronized (monitor) {
            persist(result.getTokenContext());
        }
    }
}
