/*
 * Its default getLogger returns what createLogger gives, so an implementation supplies only
 * createLogger.
 */
package logging;

import app.logging.AppLoggerFactory;

public interface LoggerFactory extends AppLoggerFactory {
    Logger createLogger(String name);

    @Override
    default Logger getLogger(String name) {
        return createLogger(name);
    }
}
