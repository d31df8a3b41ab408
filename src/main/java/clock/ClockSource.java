package clock;

import time.Clock;

/**
 * The token SDK's time: the synchronized clock when one is set, else the device clock.
 */
public class ClockSource implements Clock {
    private volatile RealtimeClock realtimeClock;

    public ClockSource(RealtimeClock realtimeClock) {
        this.realtimeClock = realtimeClock;
    }

    public void setRealtimeClock(RealtimeClock realtimeClock) {
        this.realtimeClock = realtimeClock;
    }

    public RealtimeClock getRealtimeClock() {
        return realtimeClock;
    }

    @Override
    public long now() {
        RealtimeClock clock = realtimeClock;
        return clock != null ? clock.now() : System.currentTimeMillis();
    }
}
