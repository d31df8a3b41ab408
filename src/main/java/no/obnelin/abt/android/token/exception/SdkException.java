/*
 * Checked exception that TokenException, and through it the other token exceptions, extend. Each
 * constructor passes message and cause straight to Exception.
 */
package no.obnelin.abt.android.token.exception;

public class SdkException extends Exception {
    public SdkException() {
        super();
    }

    public SdkException(final String message) {
        super(message);
    }

    public SdkException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SdkException(final Throwable cause) {
        super(cause);
    }
}
