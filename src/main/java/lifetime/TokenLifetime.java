/*
 * Three kinds of token lifetime: one-time, extended and unknown.
 */
package lifetime;

public enum TokenLifetime {
    ONE_TIME,
    EXTENDED,
    UNKNOWN;
}
