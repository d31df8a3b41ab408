/*
 * Declares no constructors, so only the implicit no-argument one exists.
 */
package no.obnelin.abt.android.token.exception;

public class UnableToIncludeCertificateException extends TokenOperationException {

}
