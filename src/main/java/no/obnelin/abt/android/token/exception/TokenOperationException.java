/*
 * Parent of the decrypt, certificate-inclusion and crypto-operation exceptions. Unlike
 * TokenException, it has no message-only constructor.
 */
package no.obnelin.abt.android.token.exception;

public class TokenOperationException extends TokenException {

  public TokenOperationException() {
  }

  public TokenOperationException(final Throwable cause) {
    super(cause);
  }

  public TokenOperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
