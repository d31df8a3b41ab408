/*
 * Checked exception under SdkException. The no-argument constructor implicitly calls
 * SdkException(), leaving both message and cause null.
 */
package no.obnelin.abt.android.token.exception;

public class TokenException extends SdkException {
  public TokenException() {
  }

  public TokenException(final String message) {
    super(message);
  }

  public TokenException(final Throwable cause) {
    super(cause);
  }

  public TokenException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
