package app.service;

/**
 * Calls onStart and onStop only on a change of state. A start while running restarts, replaying
 * the last result when possible.
 */
public abstract class LifecycleService {
    private boolean started;

    protected abstract void onStart(boolean replayIfPossible);

    protected abstract void onStop(boolean remainIdle);

    public synchronized void start() {
        boolean restart = started;
        started = true;
        onStart(restart);
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            onStop(false);
        }
    }
}
