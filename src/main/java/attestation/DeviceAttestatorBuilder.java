/*
 * Collects the context, device details, emulator flag, deadline and logger factory; build then
 * turns them into a BaseAttestator whose verdict step runs the integrity service request on a
 * thread of its own. The setters only store values, so they can be called in any order, but
 * context and logger factory must be set before build reads them. Each built attestator keeps one
 * single-thread executor for its whole life, so its verdict requests run one after another.
 */
package attestation;

import android.content.Context;

import com.google.android.play.core.integrity.IntegrityService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import config.AttestationOptions;
import device.info.DeviceInfoSource;
import logging.Logger;
import logging.LoggerFactory;

/**
 * Builds the attestator that asks the device integrity service for a verdict. It refuses on an
 * emulator and gives up after the deadline.
 */
public class DeviceAttestatorBuilder {
    private Context context;
    private DeviceInfoSource deviceDetailsProvider;
    private boolean emulator;
    private int deadlineSeconds;
    private LoggerFactory loggerFactory;

    public static DeviceAttestatorBuilder newBuilder() {
        return new DeviceAttestatorBuilder();
    }

    public DeviceAttestatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public DeviceAttestatorBuilder setDeviceDetailsProvider(DeviceInfoSource deviceDetailsProvider) {
        this.deviceDetailsProvider = deviceDetailsProvider;
        return this;
    }

    public DeviceAttestatorBuilder setEmulatorCheck(boolean emulator) {
        this.emulator = emulator;
        return this;
    }

    public DeviceAttestatorBuilder setDeadlineSeconds(int deadlineSeconds) {
        this.deadlineSeconds = deadlineSeconds;
        return this;
    }

    public DeviceAttestatorBuilder setLoggerFactory(LoggerFactory loggerFactory) {
        this.loggerFactory = loggerFactory;
        return this;
    }

    public DeviceAttestator build() throws InterruptedException {
        // The deadline becomes the timeout in milliseconds: 20 seconds gives 20,000, and an unset
        // deadline stays 0.
        AttestationOptions options = new AttestationOptions(context.getPackageName(), deadlineSeconds * 1000L, emulator);
        Logger log = loggerFactory.createLogger("DeviceAttestator");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return new BaseAttestator(deviceDetailsProvider, 0L, new int[0], options) {
            @Override
            protected String attest(byte[] nonce, String packageName, long cloudProjectNumber) throws Exception {
                // With the emulator flag set, every attest call fails here, and BaseAttestator
                // rethrows the failure as an IllegalStateException.
                if (attestationOptions.isEmulator()) {
                    throw new IllegalStateException("No device attestation on an emulator");
                }
                log.info("Request device verdict for " + packageName);
                // The nonce here is the SHA-256 digest that BaseAttestator computed, so its 32
                // bytes become 43 URL-safe Base64 characters with no padding.
                Future<String> verdict = executor.submit(() -> IntegrityService.requestToken(toUrlBase64(nonce), cloudProjectNumber));
                try {
                    // Waiting past the timeout throws a TimeoutException, which reaches
                    // BaseAttestator and is wrapped like any other failure.
                    return verdict.get(attestationOptions.getTimeoutMillis(), TimeUnit.MILLISECONDS);
                } catch (java.util.concurrent.ExecutionException e) {
                    // Unwraps the service's own failure, so the caller sees it rather than the
                    // executor's wrapper.
                    throw (Exception) e.getCause();
                } finally {
                    // After a timeout, cancelling interrupts a request that is still running and
                    // frees the single thread for the next one; once a result has come, it has no
                    // effect.
                    verdict.cancel(true);
                }
            }
        };
    }
}
