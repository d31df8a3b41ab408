/*
 * Offers a no-argument constructor and one taking a message and a cause, both forwarded to
 * TokenOperationException.
 */
package no.obnelin.abt.android.token.exception;

public class UnableToPerformCryptoOperationException extends TokenOperationException {
  public UnableToPerformCryptoOperationException() {
  }

  public UnableToPerformCryptoOperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
