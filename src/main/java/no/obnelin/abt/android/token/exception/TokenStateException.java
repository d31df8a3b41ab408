/*
 * Subclass of TokenException with the same four constructors, each forwarding to the matching
 * parent constructor. TokenSupersededException extends it.
 */
package no.obnelin.abt.android.token.exception;

public class TokenStateException extends TokenException {
  public TokenStateException() {
  }

  public TokenStateException(final String message) {
    super(message);
  }

  public TokenStateException(final Throwable cause) {
    super(cause);
  }

  public TokenStateException(String message, Throwable cause) {
    super(message, cause);
  }
}
