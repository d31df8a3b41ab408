package no.obnelin.abt.android.token.exception;

/**
 * The token has been superseded by a new token.
 */

public class TokenSupersededException extends TokenStateException {
}
