/*
 * Builds an executor with one daemon thread under the given name, so its worker does not keep the
 * process alive.
 */
package executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.Logger;

/**
 * One worker thread, so queued tasks run one after another in submission order.
 */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ThreadPoolExecutor createExecutor(Logger log, String name) {
        // Core and maximum size are both 1 and the queue is unbounded, so extra tasks wait in the
        // queue instead of being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
        log.debug("Created executor " + name);
        return executor;
    }
}
