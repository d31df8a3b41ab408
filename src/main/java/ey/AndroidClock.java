/*
 * Passes every Clock call on to the clock that the ClockProvider hands out, which makes that clock
 * on first use. While enabled, a receiver for the device's time-change broadcast runs on the given
 * handler and invalidates the inner clock. close only disables.
 */
package ey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import uy.Clock;

/**
 * The clock of the provider, kept right on the device: while enabled, a change of the device's
 * time, which moves the offset to the server, invalidates the clock on the handler's thread.
 */
public class AndroidClock implements Clock {
    private final ClockProvider provider;
    private final Context context;
    private final Handler handler;
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidate();
        }
    };
    /**
     * volatile so that the unsynchronized isEnabled sees what setEnabled wrote; ClockProvider
     * reads it when it first makes the clock.
     */
    private volatile boolean enabled;

    public AndroidClock(ClockProvider provider, Context context, Handler handler) {
        this.provider = provider;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public synchronized void setEnabled(boolean enabled) {
        // Returning on an unchanged flag keeps register and unregister paired; Android throws
        // IllegalArgumentException when a receiver that is not registered is unregistered.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            context.registerReceiver(timeChangeReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED), null, handler);
        } else {
            context.unregisterReceiver(timeChangeReceiver);
        }
        // provider.get() may make the inner clock right here; it then reads the flag already
        // updated above.
        provider.get().setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public long currentTimeMillis() {
        return provider.get().currentTimeMillis();
    }

    @Override
    public void refresh() {
        provider.get().refresh();
    }

    @Override
    public void invalidate() {
        provider.get().invalidate();
    }

    @Override
    public void close() {
        setEnabled(false);
    }
}
