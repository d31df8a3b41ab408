/*
 * Acts as a local attestator whose attest never produces a token: each call logs and then throws
 * android.os.RemoteException. This lets callers exercise how a failed remote service call is
 * handled. It takes the same constructor inputs as the other standalone sabotage classes and
 * passes them unchanged to BaseAttestator.
 */
package app.attestation.sabotage;

import device.info.DeviceInfoSource;

import config.AttestationOptions;

import attestation.BaseAttestator;

import attestation.DeviceAttestator;

import android.os.RemoteException;
import android.util.Log;

public class RemoteExceptionSabotage extends BaseAttestator implements DeviceAttestator {
    private static final String TAG = TimeoutSabotage.class.getName();

    public RemoteExceptionSabotage(DeviceInfoSource deviceInfoSource, long nonceLifetime, int[] certificateHashes, AttestationOptions attestationOptions) {
        super(deviceInfoSource, nonceLifetime, certificateHashes, attestationOptions);
    }

    @Override
    protected String attest(byte[] nonce, String packageName, long requestTimestamp) throws RemoteException {
        Log.i(TAG, "Performing local attestation sabotage by throwing remote exception");
        throw new RemoteException();
    }
}
