/*
 * Creates, loads and deletes RSA key pairs for tokens. The constructor tries to open the
 * AndroidKeyStore; when the platform has no such keystore type, keyStore stays null and each
 * method takes its software path. In that mode generation uses the default provider, loading works
 * only from the private key bytes, and deletion does nothing. Other failures while opening the
 * keystore are raised as TokenKeystoreException.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import no.obnelin.abt.android.token.keystore.TokenKeystoreException;

/**
 * Token keys live in the Android keystore under an alias. Where the platform has no AndroidKeyStore
 * provider, keys are made in software and handed back encoded, so the caller persists them; they are
 * then rebuilt from those bytes.
 */
public class TokenKeystore {
    private static final String PROVIDER = "AndroidKeyStore";
    private static final String ALGORITHM = "RSA";

    private final KeyStore keyStore;

    public TokenKeystore() throws TokenKeystoreException {
        KeyStore ks;
        try {
            ks = KeyStore.getInstance(PROVIDER);
            // The AndroidKeyStore is initialized with load(null), since it takes no stream or
            // password.
            ks.load(null);
        } catch (KeyStoreException e) {
            ks = null;
        } catch (Exception e) {
            throw new TokenKeystoreException(e);
        }
        this.keyStore = ks;
    }

    public boolean isHardwareBacked() {
        return keyStore != null;
    }

    public KeyPair generateKeyPair(String alias) throws TokenKeystoreException {
        try {
            KeyPairGenerator generator;
            if (keyStore != null) {
                generator = KeyPairGenerator.getInstance(ALGORITHM, PROVIDER);
                // The keystore key is made under the alias for signing and decryption, 2048 bits,
                // SHA-256 digest and PKCS#1 paddings; these settings must match CryptoConfig's
                // SIGNATURE_ALGORITHM and CIPHER_TRANSFORMATION.
                generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(2048)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build());
            } else {
                // Software path: a 2048-bit pair from the default provider that is stored nowhere
                // here, and the alias plays no part in it.
                generator = KeyPairGenerator.getInstance(ALGORITHM);
                generator.initialize(2048);
            }
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new TokenKeystoreException(e);
        }
    }

    /**
     * privateKey is null for a keystore key (it never leaves the keystore) and holds the PKCS#8
     * bytes for a software key.
     */
    public KeyPair loadKeyPair(String alias, byte[] privateKey, byte[] publicKey) throws TokenKeystoreException {
        try {
            KeyFactory factory = KeyFactory.getInstance(ALGORITHM);
            // Given bytes, the private key is rebuilt from PKCS#8; given null, it is looked up by
            // alias in the AndroidKeyStore.
            PrivateKey key = privateKey != null
                    ? factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey))
                    : (PrivateKey) keyStore.getKey(alias, null);
            // In both modes the public key is rebuilt from its X.509 bytes.
            return new KeyPair(factory.generatePublic(new X509EncodedKeySpec(publicKey)), key);
        } catch (Exception e) {
            throw new TokenKeystoreException(e);
        }
    }

    public void deleteKey(String alias) throws TokenKeystoreException {
        // Software keys exist only in the caller's storage, so there is nothing here to delete.
        if (keyStore == null) {
            return;
        }
        try {
            keyStore.deleteEntry(alias);
        } catch (KeyStoreException e) {
            throw new TokenKeystoreException(e);
        }
    }
}
