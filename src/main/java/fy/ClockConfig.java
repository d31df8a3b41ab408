package fy;

import java.util.concurrent.Executor;

/**
 * Where and how a {@link RealtimeClock} asks for the time. The executor that runs the queries is
 * handed to the clock itself.
 */
public class ClockConfig {
    private final String host;
    private final int maxDelayInMilliSeconds;
    private final int parallelizationCount;

    public ClockConfig(String host, int maxDelayInMilliSeconds, int parallelizationCount, Executor taskExecutor) {
        this.host = host;
        this.maxDelayInMilliSeconds = maxDelayInMilliSeconds;
        this.parallelizationCount = parallelizationCount;
    }

    public String getHost() {
        return host;
    }

    public int getMaxDelayInMilliSeconds() {
        return maxDelayInMilliSeconds;
    }

    public int getParallelizationCount() {
        return parallelizationCount;
    }
}
