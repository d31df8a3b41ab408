package timesync;

import clock.ClockSource;

/**
 * Trusts the synchronized clock only within maxSkewMillis of the device clock; beyond that the
 * device clock is used.
 */
public class ClockSourceImpl extends ClockSource {
    private final long maxSkewMillis;

    public ClockSourceImpl(long maxSkewMillis) {
        super(null);
        this.maxSkewMillis = maxSkewMillis;
    }

    @Override
    public long now() {
        long device = System.currentTimeMillis();
        long synced = super.now();
        return Math.abs(synced - device) <= maxSkewMillis ? synced : device;
    }
}
