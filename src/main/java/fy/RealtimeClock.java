/*
 * Adapts clock.RealtimeClock to the Clock interface: it builds the superclass from a ClockConfig's
 * host, maximum delay and parallelization count, and answers currentTimeMillis with the inherited
 * now().
 */
package fy;

import android.content.Context;

import java.util.concurrent.Executor;

import uy.Clock;

/**
 * The synchronized {@link clock.RealtimeClock} as the "Time" module's {@link Clock}.
 */
public class RealtimeClock extends clock.RealtimeClock implements Clock {

    public RealtimeClock(Context context, Executor executor, ClockConfig config) {
        super(executor, config.getHost(), config.getMaxDelayInMilliSeconds(), config.getParallelizationCount());
    }

    @Override
    public long currentTimeMillis() {
        return now();
    }
}
