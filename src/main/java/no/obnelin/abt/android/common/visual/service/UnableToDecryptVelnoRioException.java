/*
 * A checked exception that only carries the cause of a failed decryption.
 */
package no.obnelin.abt.android.common.visual.service;

public class UnableToDecryptVelnoRioException extends Exception {
    public UnableToDecryptVelnoRioException(Throwable cause) {
        super(cause);
    }
}
