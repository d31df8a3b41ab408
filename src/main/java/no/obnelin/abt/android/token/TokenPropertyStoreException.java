package no.obnelin.abt.android.token;

import no.obnelin.abt.android.token.exception.SdkException;

/**
 * Reading or writing the persisted token properties failed.
 */
public class TokenPropertyStoreException extends SdkException {
    public TokenPropertyStoreException(String message) {
        super(message);
    }

    public TokenPropertyStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
