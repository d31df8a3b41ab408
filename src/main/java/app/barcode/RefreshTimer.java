/*
 * Splits time into fixed periods counted from a start instant. It tells how long remains until the
 * next boundary and whether a boundary passed after the last recorded refresh.
 */
package app.barcode;

public class RefreshTimer {

    private final long startTime;
    private final long period;

    private long lastRefresh = -1;

    public RefreshTimer(long period) {
        this(System.currentTimeMillis(), period);
    }

    public long timeUntilNext() {
        return timeUntilNextAt(System.currentTimeMillis());
    }

    public long timeUntilNextAt(long now) {
        long currentPeriod = now - startTime;
        // With start 0, period 30000 and now 45000 this gives 15000. Exactly on a boundary it
        // gives a full 30000, never 0.
        long remainingMillis = period - (currentPeriod % period);
        return remainingMillis;
    }

    public void markRefreshed() {
        setLastRefresh(System.currentTimeMillis());
    }

    public void setLastRefresh(long lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    public boolean isDue() {
        return isDueAt(System.currentTimeMillis());
    }

    public boolean isDueAt(long now) {
        // A value of -1 means no refresh was recorded, so nothing is due.
        if (lastRefresh == -1) {
            return false;
        }

        long mostRecentPeriodStart = timeUntilNextAt(lastRefresh);
        long periodEnd = lastRefresh + mostRecentPeriodStart;

        return periodEnd < now;
    }

    public RefreshTimer(long startTime, long period) {
        this.period = period;
        this.startTime = startTime;
    }

}
