package ey;

import androidx.core.util.Supplier;

import uy.Clock;

/**
 * Makes the clock behind an {@link AndroidClock} on first use. A clock made while the
 * AndroidClock is switched off starts switched off, so no time is fetched until it is enabled.
 */
public class ClockProvider {
    private final Supplier<Clock> supplier;
    private AndroidClock owner;
    private Clock clock;

    public ClockProvider(Supplier<Clock> supplier) {
        this.supplier = supplier;
    }

    public void attach(AndroidClock owner) {
        this.owner = owner;
    }

    public synchronized Clock get() {
        if (clock == null) {
            clock = supplier.get();
            clock.setEnabled(owner.isEnabled());
        }
        return clock;
    }
}
