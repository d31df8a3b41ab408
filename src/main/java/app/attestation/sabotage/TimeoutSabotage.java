/*
 * Acts as a local attestator whose attest always ends in a TimeoutException. It can first block
 * for a configured delay to mimic a slow network.
 */
package app.attestation.sabotage;

import device.info.DeviceInfoSource;

import config.AttestationOptions;

import attestation.BaseAttestator;

import attestation.DeviceAttestator;

import android.util.Log;

import java.util.concurrent.TimeoutException;

public class TimeoutSabotage extends BaseAttestator implements DeviceAttestator {
    private static final String TAG = "Rg.f";
    /**
     * Defaults to 0. A zero or negative value means the exception is thrown at once, without
     * sleeping.
     */
    private long delayMillis;

    public TimeoutSabotage(DeviceInfoSource deviceInfoSource, long nonceLifetime, int[] certificateHashes, AttestationOptions attestationOptions) {
        super(deviceInfoSource, nonceLifetime, certificateHashes, attestationOptions);
    }

    @Override
    protected String attest(byte[] nonce, String packageName, long requestTimestamp) throws InterruptedException, TimeoutException {
        if (delayMillis > 0) {
            Log.i(TAG, "Performing local attestation sabotage by throwing timeout exception after " + delayMillis + "ms");
            // Sleeps on the calling thread, so a 5000 ms delay blocks that thread for five
            // seconds. An interrupt during the sleep surfaces as an InterruptedException instead
            // of a TimeoutException.
            Thread.sleep(delayMillis);
        }

        throw new TimeoutException();
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
