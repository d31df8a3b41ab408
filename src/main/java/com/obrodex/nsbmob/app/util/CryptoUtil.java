package com.obrodex.nsbmob.app.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.obrodex.nsbmob.app.NSBApplication;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The key in the Android key store that a fingerprint unlocks, for confirming with biometrics
 * instead of the password.
 */
public class CryptoUtil {

    private static final String KEY_ALIAS = "nsb_biometric";
    private static final String BIOMETRIC_ENABLED_KEY = "dbe1d830a848f14d87fec0227ac6499b";
    /** The password that the key encrypted, as "iv:data" in Base64. */
    private static final String PASSWORD_KEY = "9f6dad9b70b770e72f5b55f6edb0945b";

    private KeyStore keyStore;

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

    /** Opens the Android key store; throws where the device has none. */
    public void initKeyStore() throws GeneralSecurityException, java.io.IOException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
    }

    /**
     * A fingerprint-bound cipher: to encrypt (Cipher.ENCRYPT_MODE) a new password, or to decrypt the
     * stored one with its IV.
     */
    public Cipher initCipher(int mode) throws GeneralSecurityException {
        if (mode == Cipher.ENCRYPT_MODE) {
            Cipher cipher = createCipher(mode, true);
            if (cipher == null) {
                throw new GeneralSecurityException("No key store key");
            }
            return cipher;
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, (SecretKey) keyStore.getKey(KEY_ALIAS, null), new GCMParameterSpec(128, Base64.decode(storedPassword()[0], Base64.NO_WRAP)));
        return cipher;
    }

    /** The stored password, decrypted by the cipher that the fingerprint unlocked. */
    public String decryptPassword(Cipher cipher) throws GeneralSecurityException {
        return new String(cipher.doFinal(Base64.decode(storedPassword()[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** Stores the password encrypted by the cipher that the fingerprint unlocked; drops it when that fails. */
    public void storePassword(Cipher cipher, String password) {
        android.content.SharedPreferences.Editor editor = NSBApplication.getContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit();
        try {
            byte[] data = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            editor.putString(PASSWORD_KEY, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            editor.remove(PASSWORD_KEY);
        }
        editor.apply();
    }

    private String[] storedPassword() throws GeneralSecurityException {
        String stored = NSBApplication.getContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).getString(PASSWORD_KEY, null);
        if (stored == null || !stored.contains(":")) {
            throw new GeneralSecurityException("No stored password");
        }
        return stored.split(":");
    }
}
