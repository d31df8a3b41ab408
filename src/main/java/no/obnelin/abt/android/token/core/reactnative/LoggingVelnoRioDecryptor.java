/*
 * Wraps the cipher-based visual code decryptor so each decryption failure is written to the given
 * logger and then rethrown unchanged.
 */
package no.obnelin.abt.android.token.core.reactnative;

import javax.crypto.Cipher;

import logging.Logger;
import no.obnelin.abt.android.common.visual.service.UnableToDecryptVelnoRioException;
import velnorio.CipherDecryptor;

class LoggingVelnoRioDecryptor extends CipherDecryptor {
    private final Logger log;

    LoggingVelnoRioDecryptor(Cipher cipher, Logger log) {
        super(cipher);
        this.log = log;
    }

    @Override
    public byte[] decrypt(byte[] data) throws UnableToDecryptVelnoRioException {
        try {
            return super.decrypt(data);
        } catch (UnableToDecryptVelnoRioException e) {
            log.exception("Unable to decrypt visual code", e);
            // Rethrowing the same exception keeps callers' error handling as it was; the logging
            // is only a side effect.
            throw e;
        }
    }
}
