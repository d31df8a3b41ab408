package attestation;

import com.google.protobuf.MessageLite;

/**
 * Attests the device and a token's public key for the server's nonce. The result is the message the
 * server verifies.
 */
public interface DeviceAttestator {
    MessageLite attest(byte[] nonce, byte[] attesterPackageCertificateHash, byte[] publicKey, long timestamp);
}
