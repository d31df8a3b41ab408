/*
 * Refreshes a barcode on a single-thread scheduled executor. Each update pulls a payload from the
 * BarcodeSource and shows it on the BarcodeHub, or reports a null payload as exhaustion and an
 * exception as an error to the listener. Starting either begins a new chain now or resumes on the
 * existing RefreshTimer's period boundaries. Each recurring task schedules its successor, and
 * pendingUpdate, guarded by the instance lock, holds the latest link so that stop or restart can
 * cancel it.
 */
package app.barcode;

import barcode.BarcodeEventHandler;
import barcodehub.BarcodeHub;
import app.logging.AppLogger;
import app.logging.AppLoggerFactory;
import app.service.LifecycleService;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BarcodeUpdateService extends LifecycleService {

    private BarcodeSource payloadSource;

    private BarcodeHub barcodeDisplay;

    private BarcodeEventHandler listener;

    private final AppLogger logger;

    public final int updateIntervalMillis;

    public final int minRefreshMillis;

    /**
     * Latest future of the recurring chain. Cancelling it with cancel(false) lets a running task
     * finish but stops that task from scheduling a successor.
     */
    private volatile Future pendingUpdate = null;

    private ScheduledExecutorService executor;

    private RefreshTimer refreshTimer;

    /**
     * Last result of nextPayload. It is null before the first update and after exhaustion, and
     * replayLastPayload reads it from other threads.
     */
    private volatile byte[] payload;

    public BarcodeUpdateService(BarcodeHub barcodeDisplay, BarcodeSource payloadSource, BarcodeEventHandler listener, AppLoggerFactory loggerFactory) {
        // Defaults to one update every 30000 ms, with 1000 ms as the minimum delay that still
        // allows an extra immediate update on resume.
        this(barcodeDisplay, payloadSource, listener, 30 * 1000, 1000, loggerFactory);
    }

    public BarcodeUpdateService(BarcodeHub barcodeDisplay, BarcodeSource payloadSource, BarcodeEventHandler listener, int updateIntervalMillis, int minRefreshMillis, AppLoggerFactory loggerFactory) {
        this.barcodeDisplay = barcodeDisplay;
        this.payloadSource = payloadSource;
        this.listener = listener;
        this.updateIntervalMillis = updateIntervalMillis;
        this.minRefreshMillis = minRefreshMillis;

        this.logger = loggerFactory.getLogger("BarcodeUpdateService");

        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    private void cancelPending() {
        synchronized (this) {
            if (pendingUpdate != null && !pendingUpdate.isCancelled()) {
                pendingUpdate.cancel(false);
                pendingUpdate = null;
            }
        }
    }

    @Override
    public void onStart(boolean replayIfPossible) {
        logger.info("Start barcode update");
        scheduleUpdate(replayIfPossible);
    }

    @Override
    public void onStop(boolean remainIdle) {
        logger.info("Stop barcode update");
        if (refreshTimer != null) {
            // Records the stop time so that a later resume can use isDue to tell whether a period
            // boundary passed while stopped.
            refreshTimer.markRefreshed();
        }

        synchronized (this) {
            if (pendingUpdate != null) {
                pendingUpdate.cancel(false);
                pendingUpdate = null;
            }
        }
    }

    public void destroy() {
        logger.info("onDestroy barcode update");
        executor.shutdownNow();
    }

    protected void scheduleUpdate(boolean replayIfPossible) {
        cancelPending();

        // Without a timer there is no earlier period to resume, so a new chain starts now.
        boolean freshBarcode = refreshTimer == null;
        if (replayIfPossible || freshBarcode) {
            refreshTimer = new RefreshTimer(updateIntervalMillis);
            // The lock is held until setFuture returns. The task's finally block synchronizes on
            // this object, so it cannot read a null future even if the task starts at once.
            synchronized (this) {
                RecurringUpdateTask command = new RecurringUpdateTask();
                pendingUpdate = executor.schedule(command, 0, TimeUnit.MILLISECONDS);
                command.setFuture(pendingUpdate);
            }
            logger.info("Schedule first barcode now, then next in " + updateIntervalMillis + " ms");
        } else {
            // if refresh time is past, refresh now
            long nextScheduleDelayMillis = refreshTimer.timeUntilNext();
            // With a 30000 ms interval, suppose the timer started at 0, stopped at 20000 and
            // resumed at 45000. The delay is 15000 and the period end of 30000 is before 45000, so
            // an update runs now and the chain resumes in 15000 ms. If it resumed at 25000
            // instead, the delay would be 5000 and no extra update would run. A delay under
            // minRefreshMillis also skips the extra update.
            if (nextScheduleDelayMillis >= minRefreshMillis && refreshTimer.isDue()) {
                logger.info("Update barcode now");
                // This task is not kept in pendingUpdate, so stop or restart cannot cancel it.
                executor.submit(new SingleUpdateTask());
            }
            synchronized (this) {
                RecurringUpdateTask command = new RecurringUpdateTask();
                pendingUpdate = executor.schedule(command, nextScheduleDelayMillis, TimeUnit.MILLISECONDS);
                command.setFuture(pendingUpdate);

                logger.info("Schedule next barcode update in " + nextScheduleDelayMillis + " ms, then next in " + updateIntervalMillis + " ms");
            }
        }
    }

    public void replayLastPayload() {
        logger.info("Replay last barcode");
        barcodeDisplay.showPayload(payload);
    }

    protected void updateBarcode() {
        logger.info("Update barcode");
        try {
            // The field is overwritten even with null, so a replay after exhaustion passes null to
            // the display.
            payload = payloadSource.nextPayload();
            if (payload == null) {
                logger.info("Barcode exhausted");
                listener.onExhausted();
            } else {
                logger.info("Updated barcode payload");
                barcodeDisplay.showPayload(payload);
            }
        } catch (Exception e) {
            // Errors from showPayload also land here. The recurring chain still continues, because
            // rescheduling happens in the caller's finally block.
            logger.error("Problem updating barcode payload", e);
            listener.onError(e);
        }
    }

    private class SingleUpdateTask implements Runnable {
        @Override
        public void run() {
            try {
                updateBarcode();
            } catch (Throwable t) {
                logger.error("Problem updating", t);
            }
        }
    }

    private class RecurringUpdateTask implements Runnable {

        private Future future;

        public RecurringUpdateTask() {
            this.future = null;
        }

        public void setFuture(Future future) {
            this.future = future;
        }

        @Override
        public void run() {
            // The time is taken before the update so that its duration is subtracted from the
            // interval. A 400 ms update with a 30000 ms interval schedules the next one in 29600
            // ms, and an update longer than the interval schedules it at 0.
            long readyAt = System.currentTimeMillis();
            try {
                updateBarcode();
            } catch (Throwable t) {
                logger.error("Problem updating", t);
            } finally {
                long timeToNext = Math.max(0, updateIntervalMillis - (System.currentTimeMillis() - readyAt));
                synchronized (BarcodeUpdateService.this) {
                    if (!future.isCancelled()) { // not cancelled by a restart or stop
                        RecurringUpdateTask nextTask = new RecurringUpdateTask();
                        ScheduledFuture scheduledFuture = executor.schedule(nextTask, timeToNext, TimeUnit.MILLISECONDS);
                        nextTask.setFuture(scheduledFuture);
                        // Storing the successor's future here lets cancelPending and onStop reach
                        // the newest link.
                        pendingUpdate = scheduledFuture;
                    }
                }
            }
        }
    }

}
