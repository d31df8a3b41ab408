package controllers;

/**
 * start and stop without a flag are the plain calls; refresh restarts so the current state is shown
 * again at once.
 */
public abstract class BaseController {
    public abstract void start(boolean flag);

    public abstract void stop(boolean flag);

    public void start() {
        start(false);
    }

    public void stop() {
        stop(false);
    }

    public void refresh() {
        start(true);
    }
}
