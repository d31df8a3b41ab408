package uy;

import java.io.Closeable;

/**
 * The clock that the "Time" module hands to JavaScript: a synchronized time that can be switched
 * on and off, refreshed and invalidated.
 */
public interface Clock extends Closeable {
    long currentTimeMillis();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void refresh();

    void invalidate();
}
