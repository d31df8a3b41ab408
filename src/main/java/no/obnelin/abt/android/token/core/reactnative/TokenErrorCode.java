package no.obnelin.abt.android.token.core.reactnative;

/**
 * The error codes the module rejects with; JavaScript sees the name.
 */
public enum TokenErrorCode {
    GenericError,
    MethodParameterMissingError,
    MethodParameterValueInvalidError,
    TokenContextNotFoundError,
    TokenNotFoundError,
    RenewTokenNotFoundError,
    RenewTokenMismatchError,
    TokenStoreError,
    KeystoreError,
    CryptoOperationError,
    AttestationError;

    public String getErrorName() {
        return name();
    }
}
