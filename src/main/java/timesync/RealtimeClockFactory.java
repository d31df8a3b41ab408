/*
 * Builds a RealtimeClock that runs its time queries on a fixed thread pool sized to the
 * parallelization count.
 */
package timesync;

import android.content.Context;

import java.util.concurrent.Executors;

import clock.RealtimeClock;

public final class RealtimeClockFactory {
    private RealtimeClockFactory() {
    }

    /** The clock's time queries run in parallel on their own daemon threads. */
    public static RealtimeClock create(Context context, String host, int maxDelayInMilliSeconds, int parallelizationCount) {
        // Math.max keeps the pool at one thread or more, because newFixedThreadPool rejects sizes
        // below one; the clock still receives the raw count.
        return new RealtimeClock(Executors.newFixedThreadPool(Math.max(1, parallelizationCount), r -> {
            Thread thread = new Thread(r, "realtime-clock");
            thread.setDaemon(true);
            return thread;
        }), host, maxDelayInMilliSeconds, parallelizationCount);
    }
}
