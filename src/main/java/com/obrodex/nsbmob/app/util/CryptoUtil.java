package com.obrodex.nsbmob.app.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.obrodex.nsbmob.app.NSBApplication;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The key in the Android key store that a fingerprint unlocks, for confirming with biometrics
 * instead of the password.
 */
public class CryptoUtil {

    private static final String KEY_ALIAS = "nsb_biometric";
    private static final String BIOMETRIC_ENABLED_KEY = "dbe1d830a848f14d87fec0227ac6499b";

    /** Whether confirming with biometrics is switched on. */
    public void setBiometricEnabled(boolean enabled) {
        NSBApplication.getContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(BIOMETRIC_ENABLED_KEY, enabled).apply();
    }

    /**
     * A cipher on the key store's key (made when missing), in the mode given; with biometric the
     * key only works after a fingerprint. Null when the device has no key store.
     */
    public Cipher createCipher(int mode, boolean biometric) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(biometric)
                        .build());
                generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, (SecretKey) keyStore.getKey(KEY_ALIAS, null));
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the cipher that the fingerprint unlocked takes the password entered. */
    public boolean matchesPassword(Cipher cipher, String password) {
        if (cipher == null || password == null || password.isEmpty()) {
            return false;
        }
        try {
            cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
