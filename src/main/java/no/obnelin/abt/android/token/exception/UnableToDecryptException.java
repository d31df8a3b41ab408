/*
 * Offers only the no-argument and cause constructors, so it never takes a message directly.
 */
package no.obnelin.abt.android.token.exception;

public class UnableToDecryptException extends TokenOperationException {
  public UnableToDecryptException() {
  }

  public UnableToDecryptException(final Throwable cause) {
    super(cause);
  }

}
