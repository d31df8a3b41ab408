/*
 * Encrypts and decrypts short texts with AES in CBC mode under a key derived from a pass phrase;
 * encrypt's output is what decrypt expects, and the same phrase must be used for both. The cipher
 * helper serves both, so key derivation and mode stay the same.
 */
package com.obrodex.nsbmob.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a text with a pass phrase (AES, the key being the phrase's SHA-256), for texts kept in
 * the preferences; the result is the random IV and the encrypted text, in Base64.
 */
public class StringCipher {

    public static String encrypt(String passPhrase, String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // A fresh random 16-byte IV per call, so the same text encrypts differently each time; it
        // goes in front of the data because decrypt needs it.
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, passPhrase, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] result = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(data, 0, result, iv.length, data.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String passPhrase, String cipherText) throws GeneralSecurityException {
        byte[] all = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] iv = new byte[16];
        System.arraycopy(all, 0, iv, 0, iv.length);
        // Bytes 0 to 15 are the IV and the rest is decrypted; a wrong phrase can end in a
        // BadPaddingException.
        return new String(cipher(Cipher.DECRYPT_MODE, passPhrase, iv).doFinal(all, iv.length, all.length - iv.length), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String passPhrase, byte[] iv) throws GeneralSecurityException {
        // SHA-256 gives 32 bytes, so the key is AES-256 whatever the phrase's length.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
