/*
 * Turns an exception from a token operation into the name of a TokenErrorCode for the JavaScript
 * side, testing the known exception types in a fixed order so the first match wins, with
 * GenericError as the fallback.
 */
package no.obnelin.abt.android.token.core.reactnative;

import no.obnelin.abt.android.token.TokenPropertyStoreException;
import no.obnelin.abt.android.token.exception.TokenOperationException;
import no.obnelin.abt.android.token.keystore.TokenKeystoreException;

final class ErrorMapper {
    private ErrorMapper() {
    }

    static String toErrorCode(Exception e) {
        TokenErrorCode code;
        if (e instanceof TokenPropertyStoreException) {
            code = TokenErrorCode.TokenStoreError;
        } else if (e instanceof TokenKeystoreException) {
            code = TokenErrorCode.KeystoreError;
        } else if (e instanceof TokenOperationException) {
            code = TokenErrorCode.CryptoOperationError;
        } else if (e instanceof IllegalStateException && e.getCause() != null) {
            code = TokenErrorCode.AttestationError;
        } else {
            code = TokenErrorCode.GenericError;
        }
        return code.getErrorName();
    }
}
