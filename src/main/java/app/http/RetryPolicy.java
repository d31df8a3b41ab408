package app.http;

/**
 * getDelay and canRetry reflect the state after each call to advance.
 */
public interface RetryPolicy {
    long getDelay();

    int getAttemptCount();

    void advance(); // keeps track of counters and delays

    boolean canRetry();
}
