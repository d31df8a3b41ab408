/*
 * Drives the display of time-based codes on an executor. start replaces the refresh task and
 * submits it immediately; stop cancels it. Each run looks up the current code, reports it to the
 * display callback and the listener, and reschedules itself. Its outcome is also saved as a state
 * object, so runState can replay the latest display action, for example to a callback attached
 * later. start, stop and the task's cancelled checks synchronize on the controller. The code
 * source and listener are used without null checks, so both must be set before start; the display
 * callback may be absent.
 */
package velnorio;

import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import controllers.BaseController;
import controllers.ExecutorFactory;
import no.obnelin.abt.android.common.visual.service.TimeBasedVisualCodesOutdatedException;
import no.obnelin.abt.android.common.visual.service.UnableToDecryptVelnoRioException;
import time.Clock;

/**
 * Shows time-based codes. A refresh task, replaced on each start, finds the code valid at the clock's time,
 * reports it, and schedules itself for the next start or end.
 */
public class VelnoRioController extends BaseController {
    private final Clock clock;
    private CodeDisplayCallback displayCallback;
    private VelnoRioListener listener;
    private CodeSource codeSource;
    /**
     * A current code whose type is missing from this set is reported as unsupported.
     */
    private Set<Integer> supportedTypes;
    private ScheduledExecutorService executor;

    /**
     * Future from the latest submit or schedule of the refresh task, kept so that start and stop
     * can cancel it.
     */
    private Future scheduledTask = null;
    // Last display action, replayed by runState().
    private ControllerState state;

    public VelnoRioController(Clock clock, Set<Integer> supportedTypes) {
        // Until the first refresh completes, replaying the state reports no code.
        this.state = new IdleState();
        this.executor = ExecutorFactory.create("visual-code");
        // A task exists from the start, so stop can flag it before any start has run.
        this.refreshTask = new RefreshTask();
        this.clock = clock;
        this.supportedTypes = supportedTypes;
    }

    /**
     * Cancels without interrupting a run in progress; the field is cleared only when the future
     * was not already cancelled.
     */
    private void cancelScheduled() {
        Future scheduledFuture = this.scheduledTask;
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            this.scheduledTask.cancel(false);
            this.scheduledTask = null;
        }
    }

    @Override
    public synchronized void start(boolean flag) {
        cancelScheduled();
        // Flagging the old task stops a run already in progress from scheduling itself again; the
        // new instance starts with cancelled false.
        this.refreshTask.cancelled = true;
        this.refreshTask = new RefreshTask();
        // Submitted with no delay, so the first refresh runs as soon as the executor picks it up.
        this.scheduledTask = this.executor.submit(this.refreshTask);
    }

    @Override
    public synchronized void stop(boolean flag) {
        this.refreshTask.cancelled = true;
        Future scheduledFuture = this.scheduledTask;
        if (scheduledFuture != null) {
            // The refresh is not interrupted. One already running schedules no next run.
            scheduledFuture.cancel(false);
            this.scheduledTask = null;
        }
    }

    /**
     * Tells the display there is no code, but leaves the saved state unchanged.
     */
    public void showNoCode() {
        CodeDisplayCallback codeDisplayCallback = this.displayCallback;
        if (codeDisplayCallback != null) {
            codeDisplayCallback.onNoCode();
        }
    }

    protected boolean isSupportedType(int type) {
        return this.supportedTypes.contains(type);
    }

    public void shutdown() {
        // Interrupts running work and drops queued refreshes; a later start is then rejected by
        // the executor.
        this.executor.shutdownNow();
    }

    /**
     * Repeats on the caller's thread whichever display action the refresh task stored last.
     */
    public void runState() {
        Runnable runnable = this.state;
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setDisplayCallback(CodeDisplayCallback displayCallback) {
        this.displayCallback = displayCallback;
    }

    public void setListener(VelnoRioListener listener) {
        this.listener = listener;
    }

    public void setCodeSource(CodeSource codeSource) {
        this.codeSource = codeSource;
    }

    /**
     * Each state is a saved display action, and running it calls the matching method on whatever
     * display callback is set at that moment.
     */
    private interface ControllerState extends Runnable {
    }

    private class UnsupportedState implements ControllerState {
        private UnsupportedState() {
        }

        @Override // java.lang.Runnable
        public void run() {
            CodeDisplayCallback codeDisplayCallback = VelnoRioController.this.displayCallback;
            if (codeDisplayCallback != null) {
                codeDisplayCallback.onUnsupported();
            }
        }
    }

    private class IdleState implements ControllerState {
        private IdleState() {
        }

        @Override // java.lang.Runnable
        public void run() {
            CodeDisplayCallback codeDisplayCallback = VelnoRioController.this.displayCallback;
            if (codeDisplayCallback != null) {
                codeDisplayCallback.onNoCode();
            }
        }
    }

    private class ReadyState implements ControllerState {
        /**
         * Keeps the shown code's bytes so a replay hands the display the same data.
         */
        private final byte[] data;
        private final int type;

        @Override // java.lang.Runnable
        public void run() {
            CodeDisplayCallback codeDisplayCallback = VelnoRioController.this.displayCallback;
            if (codeDisplayCallback != null) {
                codeDisplayCallback.onCodeReady(this.data, this.type);
            }
        }

        private ReadyState(byte[] data, int type) {
            this.data = data;
            this.type = type;
        }
    }

    private class RefreshTask implements Runnable {
        // Guarded by the controller; set once this task must no longer run or reschedule.
        private boolean cancelled;

        private RefreshTask() {
        }

        // Shows the code valid now and reschedules itself for the next change.
        @Override // java.lang.Runnable
        public void run() {
            boolean available;
            // Checking under the controller lock ends this run without any callback when a stop or
            // start came first.
            synchronized (VelnoRioController.this) {
                if (this.cancelled) {
                    return;
                }
            }
            try {
                long now = VelnoRioController.this.clock.now();
                VelnoRio currentCode = VelnoRioController.this.codeSource.findCodeAt(now);
                if (currentCode == null) {
                    VelnoRioController controller = VelnoRioController.this;
                    // The state is saved before the callback fires, so a runState during or after
                    // it also shows no code.
                    controller.state = controller.new IdleState();
                    CodeDisplayCallback callback = VelnoRioController.this.displayCallback;
                    if (callback != null) {
                        callback.onNoCode();
                    }
                    VelnoRio nextCode = VelnoRioController.this.codeSource.findNextCode(now);
                    if (nextCode != null) {
                        // Delay until the next code starts; with a start of 5000 and now 3000, the
                        // next run comes in 2000 ms, and a negative delay schedules nothing.
                        long start = nextCode.getStart() - now;
                        if (start >= 0) {
                            VelnoRioController schedulingController = VelnoRioController.this;
                            synchronized (schedulingController) {
                                // Rechecked under the lock so that a stop arriving during this run
                                // is not undone by a fresh schedule.
                                if (!this.cancelled) {
                                    schedulingController.scheduledTask = schedulingController.executor.schedule(this, start, TimeUnit.MILLISECONDS);
                                }
                            }
                        }
                    }
                    VelnoRioListener listener = VelnoRioController.this.listener;
                    // Availability is true exactly when findNextCode returned a code; the listener
                    // hears it after every run that finds no current code.
                    if (nextCode != null) {
                        available = true;
                    } else {
                        available = false;
                    }
                    listener.onAvailabilityChanged(available);
                } else {
                    int type = currentCode.getType();
                    // An unsupported type returns before any schedule call, so refreshing stops
                    // until the next start.
                    if (!VelnoRioController.this.isSupportedType(type)) {
                        VelnoRioController controller = VelnoRioController.this;
                        controller.state = controller.new UnsupportedState();
                        CodeDisplayCallback callback = VelnoRioController.this.displayCallback;
                        if (callback != null) {
                            callback.onUnsupported();
                        }
                        VelnoRioController.this.listener.onTypeUnsupported(type);
                        return;
                    }
                    CodeDisplayCallback callback = VelnoRioController.this.displayCallback;
                    if (callback != null) {
                        callback.onCodeReady(currentCode.getData(), type);
                    }
                    VelnoRioController controller = VelnoRioController.this;
                    controller.state = controller.new ReadyState(currentCode.getData(), type);
                    // The next run comes at the code's end; with an end of 10000 and now 4000, it
                    // is scheduled in 6000 ms, so the following code or no code is shown then.
                    long end = currentCode.getEnd() - now;
                    if (end >= 0) {
                        VelnoRioController schedulingController = VelnoRioController.this;
                        synchronized (schedulingController) {
                            if (!this.cancelled) {
                                schedulingController.scheduledTask = schedulingController.executor.schedule(this, end, TimeUnit.MILLISECONDS);
                            }
                        }
                    }
                    // The final code reports its expiry with moreCodesLater false, and a code with
                    // no immediate successor reports it with true; a code continued by the next
                    // entry reports nothing.
                    if (currentCode.isLast()) {
                        VelnoRioController.this.listener.onCodeExpires(currentCode.getEnd(), false);
                    } else if (!currentCode.isContinuing()) {
                        VelnoRioController.this.listener.onCodeExpires(currentCode.getEnd(), true);
                    }
                }
            } catch (Exception e) {
                // Any failure, including one from the clock or the listener, shows unsupported and
                // is routed to the listener by exception kind; a run that fails before its
                // schedule call leaves nothing scheduled.
                VelnoRioController controller = VelnoRioController.this;
                controller.state = controller.new UnsupportedState();
                CodeDisplayCallback callback = VelnoRioController.this.displayCallback;
                if (callback != null) {
                    callback.onUnsupported();
                }
                if (e instanceof UnableToDecryptVelnoRioException) {
                    VelnoRioController.this.listener.onDecryptionFailed(e);
                } else if (e instanceof TimeBasedVisualCodesOutdatedException) {
                    VelnoRioController.this.listener.onOutdated(e);
                } else {
                    VelnoRioController.this.listener.onError(e);
                }
            }
        }
    }

    /**
     * The current refresh task, replaced on each start; start and stop set the cancelled flag on
     * this instance.
     */
    private RefreshTask refreshTask;
}
