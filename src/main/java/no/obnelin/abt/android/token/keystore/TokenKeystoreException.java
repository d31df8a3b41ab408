/*
 * Defines the SDK exception for token keystore failures, with constructors for no detail, a
 * message or a cause; ErrorMapper reports it as KeystoreError.
 */
package no.obnelin.abt.android.token.keystore;

import no.obnelin.abt.android.token.exception.SdkException;

/**
 * Failure of the token keystore.
 */
public class TokenKeystoreException extends SdkException {
  public TokenKeystoreException() {
  }

  public TokenKeystoreException(final String message) {
    super(message);
  }

  public TokenKeystoreException(final Throwable cause) {
    super(cause);
  }
}
