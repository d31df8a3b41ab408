/*
 * Turns stored entry bytes into code data, or throws when that fails.
 */
package velnorio;

import no.obnelin.abt.android.common.visual.service.UnableToDecryptVelnoRioException;

public interface Decryptor {
    byte[] decrypt(byte[] data) throws UnableToDecryptVelnoRioException;
}
