/*
 * Attests with nothing but an AttestationRequest: the server's nonce, the token's public key and
 * the device details, collected afresh on each call. BaseAttestator builds the same request
 * through request and serializes it before asking for a verdict.
 */
package attestation;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import device.info.DeviceInfoSource;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.AttestationRequest;

/**
 * Attestation without a device verdict: the nonce, the token's public key and the device details.
 */
public class NonceOnlyDeviceAttestator implements DeviceAttestator {
    private final DeviceInfoSource deviceInfoSource;

    public NonceOnlyDeviceAttestator(DeviceInfoSource deviceInfoSource) {
        this.deviceInfoSource = deviceInfoSource;
    }

    /**
     * The one public key fills both the signature key and the encryption key fields; copyFrom
     * copies the arrays, so later changes to them don't reach the message.
     */
    static AttestationRequest request(DeviceInfoSource deviceInfoSource, byte[] nonce, byte[] publicKey) {
        return AttestationRequest.newBuilder()
                .setNonce(ByteString.copyFrom(nonce))
                .setSignaturePublicKey(ByteString.copyFrom(publicKey))
                .setEncryptionPublicKey(ByteString.copyFrom(publicKey))
                .addAllDeviceInfo(deviceInfoSource.collectInfo())
                .build();
    }

    @Override
    public MessageLite attest(byte[] nonce, byte[] attesterPackageCertificateHash, byte[] publicKey, long timestamp) {
        // The certificate hash and the timestamp play no part in this attestation.
        return request(deviceInfoSource, nonce, publicKey);
    }
}
