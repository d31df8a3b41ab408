/*
 * Creates single-thread scheduled executors whose one worker thread carries the given name.
 */
package controllers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ScheduledExecutorService create(String name) {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, name);
            // A daemon worker does not keep the runtime running once only daemon threads remain.
            thread.setDaemon(true);
            return thread;
        });
    }
}
