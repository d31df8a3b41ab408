/*
 * Implements AppLogger by writing each level to android.util.Log under the tag given at
 * construction.
 */
package logging;

import android.util.Log;

import app.logging.AppLogger;

/**
 * Writes to the Android log under the logger's name.
 */
public class Logger implements AppLogger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    @Override
    public void info(String message) {
        Log.i(tag, message);
    }

    public void warning(String message) {
        Log.w(tag, message);
    }

    public void warning(String message, Throwable t) {
        Log.w(tag, message, t);
    }

    @Override
    public void error(String message, Throwable t) {
        Log.e(tag, message, t);
    }

    /**
     * Logs at error level, the same as error.
     */
    public void exception(String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
