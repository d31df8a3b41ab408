/*
 * Decrypts each buffer with one doFinal call on the Cipher it was given and wraps any exception in
 * UnableToDecryptVelnoRioException.
 */
package velnorio;

import javax.crypto.Cipher;

import no.obnelin.abt.android.common.visual.service.UnableToDecryptVelnoRioException;

public abstract class CipherDecryptor implements Decryptor {
    private final Cipher cipher;

    public CipherDecryptor(Cipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public byte[] decrypt(byte[] data) throws UnableToDecryptVelnoRioException {
        try {
            // The cipher must already be initialised for decryption; after doFinal it is ready for
            // the next buffer.
            return this.cipher.doFinal(data);
        } catch (Exception e) {
            throw new UnableToDecryptVelnoRioException(e);
        }
    }
}
