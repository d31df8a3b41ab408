/*
 * Exposes one shared clock to JavaScript under the module name "Time". start takes a lock from
 * ClockRegistry, reuses the registered clock or builds one from a supplier wrapped in
 * AndroidClock, and stores it in the clock field. Every other bridge method reads that field
 * directly, so start must have succeeded first. Only the call that creates the clock registers for
 * lifecycle events, which save the enabled state on pause, restore it on resume and close the
 * clock on destroy. Status and errors go to JavaScript as "abtClientNativeLog" events.
 */
package no.obnelin.abt.client.sdk.time.bridge;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.util.Supplier;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import ey.ClockProvider;

import ey.AndroidClock;

import fy.ClockConfig;
import fy.NamedThreadFactory;
import fy.RealtimeClock;

import gy.ClockRegistry;

import java.io.IOException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import uy.Clock;

public class TimeModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private static final String TAG = TimeModule.class.getName();
    /**
     * Milliseconds start waits for the registry lock before rejecting with a timeout.
     */
    private static final long MAX_INIT_DELAY = 5000;


    private final ReactApplicationContext reactContext;
    private Clock clock;
    /**
     * Enabled state saved at start and at each pause, then reapplied by onHostResume.
     */
    private boolean enableOnResume = false;

    public TimeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Time";
    }

    @ReactMethod
    public void setEnabled(boolean enabled, Promise promise) {
        try {
            clock.setEnabled(enabled);

            promise.resolve(null);

            if (enabled) {
                logInfo("Enabled clock");
            } else {
                logInfo("Disabled clock");
            }
        } catch (Exception e) {
            if (enabled) {
                logInfo("Error enabling clock", e);
            } else {
                logInfo("Error disabling clock", e);
            }

            promise.reject(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @ReactMethod
    public void start(ReadableMap arguments, Promise promise) {
        // Any exception from reading the argument map is thrown here, before the try block of the
        // overloaded start.
        start(arguments.getString("host"), arguments.getInt("maxDelayInMilliSeconds"), arguments.getInt("parallelizationCount"), arguments.getBoolean("autoStart"), promise);
    }

    private Clock createRealtimeClock(String host, int maxDelayInMilliSeconds, int parallelizationCount, Boolean autoStart) {
        final Application applicationContext = (Application) getReactApplicationContext().getApplicationContext();

        // The supplier only describes how to build the RealtimeClock; ClockProvider decides when
        // it runs.
        Supplier<Clock> supplier = () -> {

            NamedThreadFactory threadFactory = new NamedThreadFactory("time");
            // With a core size of 0 and a SynchronousQueue, each task goes to an idle thread or a
            // new one, up to Integer.MAX_VALUE threads. The zero keep-alive ends idle threads at
            // once. The rejection handler only logs.
            ThreadPoolExecutor taskExecutor = new ThreadPoolExecutor(0,
                    Integer.MAX_VALUE,
                    0L,
                    TimeUnit.MICROSECONDS,
                    new SynchronousQueue<Runnable>(),
                    threadFactory,
                    (r, executor1) -> Log.e(TAG, "Not performing" + r.getClass().getName())
            );

            ClockConfig clockConfig = new ClockConfig(host,
                    maxDelayInMilliSeconds,
                    parallelizationCount,
                    taskExecutor
            );

            RealtimeClock clock = new RealtimeClock(applicationContext, taskExecutor, clockConfig);
            return clock;
        };

        ClockProvider supplierClockProvider = new ClockProvider(supplier);

        AndroidClock androidClock = new AndroidClock(supplierClockProvider,
                applicationContext,
                new Handler(Looper.getMainLooper())
        );

        // Links the AndroidClock back to the provider it was built with, so each holds the other.
        supplierClockProvider.attach(androidClock);

        // autoStart sets the initial enabled state, which start then records in enableOnResume.
        androidClock.setEnabled(autoStart);

        return androidClock;
    }

    @Override
    public void onHostResume() {
        if (clock != null) {
            // Restores the state recorded at the last pause. Before any pause this is the state set at start.
            clock.setEnabled(enableOnResume);
        }
    }

    @Override
    public void onHostPause() {
        if (clock != null) {
            // Snapshot taken as the host pauses, so the next onHostResume puts the clock back as
            // it was.
            enableOnResume = clock.isEnabled();
        }
    }

    @Override
    public void onHostDestroy() {
        if (clock != null) {
            try {
                clock.close();
            } catch (IOException e) {
                Log.d(TAG, "Problem closing real-time clock", e);
            }
        }

        // Unregisters so no further lifecycle callbacks reach this instance after its clock is
        // closed.
        reactContext.removeLifecycleEventListener(this);
    }

    private void logInfo(String message) {
        logInfo(message, null);
    }

    /**
     * Writes to logcat only when an exception is given; the prefixed message is always emitted to
     * JavaScript.
     */
    private void logInfo(String message, Exception e) {
        String m = "[Native] " + message;
        if (e != null) {
            Log.d(TAG, m, e);
        }

        WritableMap args = new WritableNativeMap();
        args.putString("message", m);

        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("abtClientNativeLog", args);
    }

    public void start(String host, int maxDelayInMilliSeconds, int parallelizationCount, Boolean autoStart, Promise promise) {
        try {
            ReentrantLock clockRegistryLock = ClockRegistry.lock();
            // The lock covers the check-then-set on the registry, so concurrent starts create only
            // one clock. If the lock is not acquired within 5000 ms, the IllegalStateException
            // reaches the generic catch and rejects the promise.
            if (clockRegistryLock.tryLock(MAX_INIT_DELAY, TimeUnit.MILLISECONDS)) {
                try {
                    boolean enable = false;

                    Clock clock = ClockRegistry.getClock();
                    if (clock == null) {
                        // synch time against "host"
                        clock = createRealtimeClock(host, maxDelayInMilliSeconds, parallelizationCount, autoStart);

                        ClockRegistry.setClock(clock);

                        enable = true;
                    }

                    // A clock already registered elsewhere is reused, but then this instance
                    // neither records its state nor listens for lifecycle events.
                    this.clock = clock;

                    if (enable) {
                        enableOnResume = clock.isEnabled();
                        reactContext.addLifecycleEventListener(this);
                    }

                    promise.resolve(null);

                } finally {
                    // Released in finally so a failure while creating the clock does not leave the
                    // registry locked.
                    clockRegistryLock.unlock();
                }

            } else {
                throw new IllegalStateException("Timeout waiting " + MAX_INIT_DELAY + "ms for clock init");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before the failure is reported.
            Thread.currentThread().interrupt();
            logInfo("Error starting time", e);
            promise.reject(e.getClass().getSimpleName(), e.getMessage());
        } catch (Exception e) {
            logInfo("Error starting time", e);
            promise.reject(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @ReactMethod
    public void isEnabled(Promise promise) {
        // Throws NullPointerException if start has not yet set the clock.
        promise.resolve(clock.isEnabled());
    }

    @ReactMethod
    public void currentTimeMillis(Promise promise) {
        // The long is converted to double, the numeric type used for JavaScript numbers.
        promise.resolve((double) clock.currentTimeMillis());
    }

    @ReactMethod
    public void refresh(Promise promise) {
        // Like the other clock calls, this requires a prior successful start.
        this.clock.refresh();
        promise.resolve(null);
    }

    @ReactMethod
    public void invalidate(Promise promise) {
        this.clock.invalidate();
        promise.resolve(null);
    }
}
