/*
 * Hands out the AppLogger to use under a given name.
 */
package app.logging;

public interface AppLoggerFactory {
    AppLogger getLogger(String name);
}
