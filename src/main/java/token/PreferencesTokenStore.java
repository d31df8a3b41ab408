/*
 * Keeps token properties for each context in SharedPreferences, one string per property under
 * "token/<context>/<property>", each prefixed with a one-letter type tag so longs, booleans, byte
 * arrays and strings come back with their types. An Entry serves as both editor and read view:
 * reset loads a context's keys into a map, the with methods change that map, and commit replaces
 * all of the context's stored keys with it. openEditor and removeToken take the shared lock with a
 * timeout, and openEditor holds it until the editor is closed, so every opened editor must be
 * closed. getTokenInfo reads without the lock.
 */
package token;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import no.obnelin.abt.android.token.TokenPropertyStoreException;

/**
 * The token store: each context's token properties in the shared preferences, one key per property
 * ("token/<context>/<property>"), and the current context. An editor holds the store's lock until it
 * is closed, waiting at most the timeout for it.
 */
public class PreferencesTokenStore implements TokenStore {
    private static final String PREFIX = "token/";
    /**
     * The current context lives outside the "token/" prefix, so committing or resetting an entry
     * never touches it.
     */
    private static final String CURRENT_CONTEXT = "currentContext";

    private final SharedPreferences prefs;
    private final Lock lock;
    private final long timeoutMs;

    public PreferencesTokenStore(SharedPreferences prefs, Lock lock, long timeoutMs) {
        this.prefs = prefs;
        this.lock = lock;
        this.timeoutMs = timeoutMs;
    }

    public String getCurrentContext() {
        return prefs.getString(CURRENT_CONTEXT, null);
    }

    public void setCurrentContext(String id) {
        // commit writes synchronously before returning, and this write takes no lock.
        prefs.edit().putString(CURRENT_CONTEXT, id).commit();
    }

    private void acquire() throws TokenPropertyStoreException {
        try {
            // With a timeout of 0 or less, tryLock returns at once if the lock is held.
            if (!lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) {
                throw new TokenPropertyStoreException("Token store lock not had in " + timeoutMs + " ms");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the interrupted wait cleared, so callers further up
            // still see the interrupt.
            Thread.currentThread().interrupt();
            throw new TokenPropertyStoreException("Interrupted waiting for the token store", e);
        }
    }

    @Override
    public void removeToken(String id) throws TokenPropertyStoreException {
        acquire();
        try {
            // Committing an empty map removes every stored key under this context's prefix; the
            // entry is built unlocked because the finally block releases the lock.
            new Entry(id, false).clearAll().commit();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public TokenEditor openEditor(TokenContext token) throws TokenPropertyStoreException {
        // The lock stays held after this returns and is released only by close on the returned
        // editor.
        acquire();
        return new Entry(token.getId(), true).reset();
    }

    /** null when nothing is stored for the context. */
    @Override
    public TokenInfo getTokenInfo(TokenContext token) {
        Entry entry = new Entry(token.getId(), false);
        entry.reset();
        // No keys under the prefix give an empty map, which returns null rather than an empty
        // entry.
        return entry.values.isEmpty() ? null : entry;
    }

    private class Entry implements TokenEditor {
        /**
         * The prefix ends with "/" so that context "a" does not match keys of context "ab", such
         * as "token/ab/x".
         */
        private final String prefix;
        /**
         * True only for editors from openEditor; close releases the lock only then, so closing a
         * read view or a snapshot has no effect.
         */
        private final boolean locked;
        private Map<String, Object> values = new HashMap<>();

        Entry(String contextId, boolean locked) {
            this.prefix = PREFIX + contextId + "/";
            this.locked = locked;
        }

        /**
         * Arguments alternate between name and value. A null value stays in the map but commit
         * skips it, so that property is removed from storage.
         */
        private Entry put(Object... namesAndValues) {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                values.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        private <T> T get(String name, T defaultValue) {
            // The unchecked cast assumes the stored type matches the requested one; a mismatch
            // fails with ClassCastException in the caller. A missing value and a null value both
            // yield the default.
            Object value = values.get(name);
            return value == null ? defaultValue : (T) value;
        }

        /**
         * Parameters map to property names in order; gracePeriod is stored as "renewable", user as
         * "name" and token as "source".
         */
        @Override
        public TokenEditor withCredentials(String userId, long timestamp, byte[] key, long expiration, boolean gracePeriod, boolean revoked, String user, byte[] signature, String realm, String challenge, String context, String token) {
            return put("userId", userId, "lastUsed", timestamp, "key", key, "expiresAt", expiration, "renewable", gracePeriod, "revoked", revoked,
                    "name", user, "signature", signature, "realm", realm, "challenge", challenge, "context", context, "source", token);
        }

        /**
         * Here token is stored as "alias", key as "label", signature as "description", and the
         * timestamp as "notBefore".
         */
        @Override
        public TokenEditor withExpiry(String user, long timestamp, long expire, boolean gracePeriod, boolean revoked, String realm, String token, String key, String signature) {
            return put("userId", user, "notBefore", timestamp, "expiresAt", expire, "renewable", gracePeriod, "revoked", revoked,
                    "realm", realm, "alias", token, "label", key, "description", signature);
        }

        /**
         * Here key is stored as "active", action as "locked", token bytes as "payload", and the
         * timestamp as "createdAt".
         */
        @Override
        public TokenEditor withSecret(String user, long timestamp, byte[] signature, long expire, boolean key, boolean action, byte[] token, String realm, String nonce, String endpoint, String challenge, String context) {
            return put("userId", user, "createdAt", timestamp, "signature", signature, "expiresAt", expire, "active", key, "locked", action,
                    "payload", token, "realm", realm, "nonce", nonce, "endpoint", endpoint, "challenge", challenge, "context", context);
        }

        @Override
        public TokenEditor clearAll() {
            // Only the in-memory map is cleared; storage changes when commit follows.
            values.clear();
            return this;
        }

        /** Rereads the stored properties, dropping unsaved changes. */
        @Override
        public TokenEditor reset() {
            values = new HashMap<>();
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                // Only string values under this context's prefix are read; preferences of other
                // types are skipped.
                if (e.getKey().startsWith(prefix) && e.getValue() instanceof String) {
                    String s = (String) e.getValue();
                    // The first character is the type tag that commit wrote: "l42" reads as Long
                    // 42, "btrue" as true, and "x..." as Base64-decoded bytes, while any other
                    // tag, such as commit's "s", leaves the rest as a string. Long.valueOf throws
                    // on a malformed number, and Boolean.valueOf reads anything other than "true"
                    // (ignoring case) as false.
                    String raw = s.substring(1);
                    Object value = s.charAt(0) == 'l' ? (Object) Long.valueOf(raw) : s.charAt(0) == 'b' ? (Object) Boolean.valueOf(raw)
                            : s.charAt(0) == 'x' ? Base64.decode(raw, Base64.NO_WRAP) : raw;
                    // The prefix is cut from the key, so "token/a/realm" is stored in the map as
                    // "realm".
                    values.put(e.getKey().substring(prefix.length()), value);
                }
            }
            return this;
        }

        @Override
        public TokenEditor snapshot() {
            // Recovers the context id by removing "token/" and the trailing "/"; the copy is
            // unlocked, and its map is a shallow copy, so both entries share the same byte arrays.
            Entry copy = new Entry(prefix.substring(PREFIX.length(), prefix.length() - 1), false);
            copy.values = new HashMap<>(values);
            return copy;
        }

        @Override
        public void commit() {
            SharedPreferences.Editor editor = prefs.edit();
            // Every existing key of the context is removed first, so properties missing from the
            // map, or null in it, disappear from storage; a put of the same key after its removal
            // keeps the new value, and all changes apply together.
            for (String key : prefs.getAll().keySet()) {
                if (key.startsWith(prefix)) {
                    editor.remove(key);
                }
            }
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                if (v != null) {
                    // Values are tagged by type: Long 5 becomes "l5", true becomes "btrue", bytes
                    // {1, 2} become "xAQI=", and anything else is written with toString after "s",
                    // so an Integer would come back as a String.
                    String s = v instanceof Long ? "l" + v : v instanceof Boolean ? "b" + v
                            : v instanceof byte[] ? "x" + Base64.encodeToString((byte[]) v, Base64.NO_WRAP) : "s" + v;
                    editor.putString(prefix + e.getKey(), s);
                }
            }
            editor.commit();
        }

        @Override
        public void close() {
            if (locked) {
                lock.unlock();
            }
        }

        @Override
        public long getCreatedAt() {
            // Each getter returns the stored value, or 0, false or null when the property is
            // missing.
            return get("createdAt", 0L);
        }

        @Override
        public String getChallenge() {
            return get("challenge", null);
        }

        @Override
        public boolean isRevoked() {
            return get("revoked", false);
        }

        @Override
        public String getTokenType() {
            return get("tokenType", null);
        }

        @Override
        public long getExpiresAt() {
            return get("expiresAt", 0L);
        }

        @Override
        public String getSubject() {
            return get("subject", null);
        }

        @Override
        public String getIssuer() {
            return get("issuer", null);
        }

        @Override
        public long getSequence() {
            return get("sequence", 0L);
        }

        @Override
        public String getScope() {
            return get("scope", null);
        }

        @Override
        public byte[] getSignature() {
            // Returns the array held in the map, not a copy, so changing it changes what a later
            // commit writes.
            return get("signature", null);
        }

        @Override
        public long getNotBefore() {
            return get("notBefore", 0L);
        }

        @Override
        public String getNonce() {
            return get("nonce", null);
        }

        @Override
        public String getRealm() {
            return get("realm", null);
        }

        @Override
        public boolean isRenewable() {
            return get("renewable", false);
        }

        @Override
        public String getUserId() {
            return get("userId", null);
        }

        @Override
        public long getLastUsed() {
            return get("lastUsed", 0L);
        }

        @Override
        public String getDeviceId() {
            return get("deviceId", null);
        }

        @Override
        public String getAlias() {
            return get("alias", null);
        }

        @Override
        public String getDescription() {
            return get("description", null);
        }

        @Override
        public String getLabel() {
            return get("label", null);
        }

        @Override
        public boolean isEnabled() {
            return get("enabled", false);
        }

        @Override
        public String getName() {
            return get("name", null);
        }

        @Override
        public boolean isLocked() {
            return get("locked", false);
        }

        @Override
        public byte[] getPayload() {
            return get("payload", null);
        }

        @Override
        public String getSource() {
            return get("source", null);
        }

        @Override
        public byte[] getKey() {
            return get("key", null);
        }

        @Override
        public long getVersion() {
            return get("version", 0L);
        }

        @Override
        public String getEndpoint() {
            return get("endpoint", null);
        }

        @Override
        public String getContext() {
            return get("context", null);
        }

        @Override
        public boolean isActive() {
            return get("active", false);
        }

        @Override
        public String getTitle() {
            return get("title", null);
        }

        @Override
        public boolean isExpired() {
            return get("expired", false);
        }

        @Override
        public byte[] getEncoded() {
            return get("encoded", null);
        }
    }
}
