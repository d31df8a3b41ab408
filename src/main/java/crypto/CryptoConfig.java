/*
 * Runs token-key operations (key generation, signing and RSA decryption) one at a time behind a
 * shared lock that is waited for no longer than the configured timeout. A Builder collects the
 * lock, its timeout and an optional keystore, and build() assembles the instance. Each operation
 * calls acquire() before its try block and releases the lock in finally. A lock timeout or
 * interrupt surfaces from acquire() as KeystoreLocalTimeoutException. generateKeyPair passes it on
 * as is, while sign and decrypt wrap it in the same exception type they use for a failing
 * provider.
 */
package crypto;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.crypto.Cipher;

import keystore.TokenKeystore;
import no.obnelin.abt.android.token.exception.UnableToDecryptException;
import no.obnelin.abt.android.token.exception.UnableToPerformCryptoOperationException;
import no.obnelin.abt.android.token.keystore.KeystoreLocalTimeoutException;
import no.obnelin.abt.android.token.keystore.TokenKeystoreException;

/**
 * The token keys' operations. Each one holds the crypto lock, waiting at most the timeout for it.
 */
public class CryptoConfig {
    /**
     * Signing uses RSA with a SHA-256 digest and PKCS#1 v1.5 padding, the digest and signature
     * padding TokenKeystore gives keystore keys.
     */
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    /**
     * RSA decryption with PKCS#1 padding, the encryption padding TokenKeystore gives keystore
     * keys.
     */
    public static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final Lock lock;
    /**
     * Longest wait for the lock in milliseconds; with zero or less, tryLock does not wait at all
     * and only takes a free lock.
     */
    private final long timeoutMs;
    private final TokenKeystore keystore;

    private CryptoConfig(Lock lock, long timeoutMs, TokenKeystore keystore) {
        this.lock = lock;
        this.timeoutMs = timeoutMs;
        this.keystore = keystore;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TokenKeystore getKeystore() {
        return keystore;
    }

    private void acquire() throws KeystoreLocalTimeoutException {
        try {
            // tryLock returns false when the wait runs out, which becomes a timeout naming the
            // wait, e.g. "Crypto lock not had in 5000 ms".
            if (!lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) {
                throw new KeystoreLocalTimeoutException("Crypto lock not had in " + timeoutMs + " ms");
            }
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for callers further up to see.
            Thread.currentThread().interrupt();
            throw new KeystoreLocalTimeoutException(e);
        }
    }

    public KeyPair generateKeyPair(String alias) throws TokenKeystoreException {
        // acquire stays outside the try so that a failed acquire never reaches the finally, which
        // would unlock a lock this thread does not hold (a ReentrantLock throws
        // IllegalMonitorStateException then).
        acquire();
        try {
            return keystore.generateKeyPair(alias);
        } finally {
            lock.unlock();
        }
    }

    public byte[] sign(PrivateKey key, byte[] data) throws UnableToPerformCryptoOperationException {
        try {
            acquire();
        } catch (KeystoreLocalTimeoutException e) {
            throw new UnableToPerformCryptoOperationException("Unable to sign", e);
        }
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(key);
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new UnableToPerformCryptoOperationException("Unable to sign", e);
        } finally {
            lock.unlock();
        }
    }

    public byte[] decrypt(PrivateKey key, byte[] data) throws UnableToDecryptException {
        try {
            acquire();
        } catch (KeystoreLocalTimeoutException e) {
            throw new UnableToDecryptException(e);
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new UnableToDecryptException(e);
        } finally {
            lock.unlock();
        }
    }

    public static class Builder {
        private Lock lock;
        private long timeoutMs;
        private TokenKeystore keystore;

        public Builder withLock(Lock lock, long timeoutMs) {
            this.lock = lock;
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder withKeystore(TokenKeystore keystore) {
            this.keystore = keystore;
            return this;
        }

        /** Without a given keystore, the platform's is opened here. */
        public CryptoConfig build() throws TokenKeystoreException {
            // The lock and timeout are used exactly as set, with no default, so withLock has to be
            // called before build.
            return new CryptoConfig(lock, timeoutMs, keystore != null ? keystore : new TokenKeystore());
        }
    }
}
