/*
 * Logs informational messages, and errors together with the throwable behind them.
 */
package app.logging;

public interface AppLogger {
    void info(String message);

    void error(String message, Throwable t);
}
