package attestation;

import android.util.Base64;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.security.MessageDigest;

import config.AttestationOptions;
import device.info.DeviceInfoSource;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.AttestationRequest;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.DeviceAttestationResult;

/**
 * Device attestation: the nonce-only attestation data, serialized, with the device verdict (a JWT)
 * for the SHA-256 of those bytes. Subclasses ask for the verdict; a failure to get one is thrown as
 * an IllegalStateException with the cause.
 */
public abstract class BaseAttestator implements DeviceAttestator {
    protected final DeviceInfoSource deviceInfoSource;
    protected final long nonceLifetime;
    protected final int[] certificateHashes;
    protected final AttestationOptions attestationOptions;

    protected BaseAttestator(DeviceInfoSource deviceInfoSource, long nonceLifetime, int[] certificateHashes, AttestationOptions attestationOptions) {
        this.deviceInfoSource = deviceInfoSource;
        this.nonceLifetime = nonceLifetime;
        this.certificateHashes = certificateHashes;
        this.attestationOptions = attestationOptions;
    }

    /** The verdict for the nonce; the last argument is the cloud project to attest for. */
    protected abstract String attest(byte[] nonce, String packageName, long requestTimestamp) throws Exception;

    @Override
    public MessageLite attest(byte[] nonce, byte[] attesterPackageCertificateHash, byte[] publicKey, long timestamp) {
        AttestationRequest data = NonceOnlyDeviceAttestator.request(deviceInfoSource, nonce, publicKey);
        byte[] serialized = data.toByteArray();
        try {
            byte[] verdictNonce = MessageDigest.getInstance("SHA-256").digest(serialized);
            String jwt = attest(verdictNonce, attestationOptions.getPackageName(), timestamp);
            return DeviceAttestationResult.newBuilder()
                    .setJwtResult(jwt)
                    .setDeviceAttestationDataSerialized(ByteString.copyFrom(serialized))
                    .build();
        } catch (Exception e) {
            throw new IllegalStateException("Device attestation failed", e);
        }
    }

    protected static String toUrlBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
