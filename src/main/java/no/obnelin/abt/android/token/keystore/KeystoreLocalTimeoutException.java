/*
 * Extends TokenKeystoreException with no-argument, message-only and cause-only constructors, each
 * forwarding to the matching parent constructor.
 */
package no.obnelin.abt.android.token.keystore;

public class KeystoreLocalTimeoutException extends TokenKeystoreException {
  public KeystoreLocalTimeoutException() {
  }

  public KeystoreLocalTimeoutException(final String message) {
    super(message);
  }

  public KeystoreLocalTimeoutException(final Throwable cause) {
    super(cause);
  }
}
