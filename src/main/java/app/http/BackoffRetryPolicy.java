/*
 * Tracks retry attempts and the wait before the next one, starting from the configured initial
 * delay.
 */
package app.http;

import De.q_2;

import numeric.MathUtils;

public final class BackoffRetryPolicy implements RetryPolicy {
    private int attemptCount;
    private long delayMillis;
    private final RetryOptions options;

    public BackoffRetryPolicy(RetryOptions options) {
        q_2.f(options, "retryManagerOptions");
        this.options = options;
        this.delayMillis = options.getInitialDelay();
    }

    @Override
    public long getDelay() {
        return this.delayMillis;
    }

    @Override
    public int getAttemptCount() {
        return this.attemptCount;
    }

    @Override
    public void advance() {
        int i = this.attemptCount;
        this.attemptCount = i + 1;
        // Each advance counts one attempt and updates the delay through MathUtils.times with a
        // factor of 2.
        this.delayMillis = MathUtils.times(this.delayMillis, 2);
    }

    @Override
    public boolean canRetry() {
        // The bound is inclusive: with maxAttempts 2, canRetry is true at counts 0, 1 and 2 and
        // turns false only after the third advance.
        return this.attemptCount <= this.options.getMaxAttempts();
    }
}
