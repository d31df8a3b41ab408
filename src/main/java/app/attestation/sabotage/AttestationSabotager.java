/*
 * Holds one instance of each failure mode and lets a caller choose which one getCurrent hands out.
 * The nonce and JWT modes wrap the given attestator and alter its input or its output. The
 * API-exception, timeout and remote-exception modes are standalone attestators built from the same
 * device info, nonce lifetime, certificate hashes and options. A use method must be called first,
 * because before that getCurrent returns null.
 */
package app.attestation.sabotage;

import config.AttestationOptions;

import device.info.DeviceInfoSource;

import attestation.DeviceAttestator;

public abstract class AttestationSabotager {
    private DeviceAttestator current;
    private DeviceAttestator delegate;
    private final NonceSabotage nonceSabotage;
    private final JwtSignatureSabotage jwtSabotage;
    private final ApiExceptionSabotage apiExceptionSabotage;
    private final TimeoutSabotage timeoutSabotage;
    private final RemoteExceptionSabotage remoteExceptionSabotage;

    /**
     * All five modes are created up front, so switching modes only reassigns current and never
     * rebuilds an attestator.
     */
    public AttestationSabotager(DeviceAttestator attestator, DeviceInfoSource deviceInfoSource, long nonceLifetime, int[] certificateHashes, AttestationOptions attestationOptions) {
        this.delegate = attestator;
        this.nonceSabotage = new NonceSabotage(attestator);
        this.jwtSabotage = new JwtSignatureSabotage(attestator);
        this.apiExceptionSabotage = new ApiExceptionSabotage(deviceInfoSource, nonceLifetime, certificateHashes, attestationOptions);
        this.timeoutSabotage = new TimeoutSabotage(deviceInfoSource, nonceLifetime, certificateHashes, attestationOptions);
        this.remoteExceptionSabotage = new RemoteExceptionSabotage(deviceInfoSource, nonceLifetime, certificateHashes, attestationOptions);
    }

    public DeviceAttestator getCurrent() {
        return current;
    }

    public void useNonceSabotage() {
        this.current = nonceSabotage;
    }

    /**
     * The name is resolved before current changes, so an unknown name throws and the earlier
     * selection stays active.
     */
    public void useErrorCode(String errorCode) {
        apiExceptionSabotage.setCodeByName(errorCode);
        this.current = apiExceptionSabotage;
    }

    public void useJwtSabotage() {
        this.current = jwtSabotage;
    }

    public void useRemoteExceptionSabotage() {
        this.current = remoteExceptionSabotage;
    }

    /**
     * The delay is stored on the single shared TimeoutSabotage instance, so a later call replaces
     * it wherever that instance is in use.
     */
    public void useTimeoutSabotage(long mockNetworkDelay) {
        timeoutSabotage.setDelayMillis(mockNetworkDelay);
        this.current = timeoutSabotage;
    }
}
