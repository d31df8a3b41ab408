/*
 * Four priority levels declared from high to passive, so ordinal 0 is high and 3 is passive.
 */
package app.location;

public enum LocationPriority {
    high,
    balanced,
    low,
    passive
}
