package no.obnelin.abt.android.token.core.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;

import logging.Logger;
import logging.LoggerFactory;

/**
 * Loggers for the module, tagged with the application's package and the logger's name.
 */
class ReactNativeLoggerFactory implements LoggerFactory {
    private final String prefix;

    ReactNativeLoggerFactory(ReactApplicationContext reactContext) {
        this.prefix = reactContext.getPackageName() + ".";
    }

    @Override
    public Logger createLogger(String name) {
        return new Logger(prefix + name);
    }
}
