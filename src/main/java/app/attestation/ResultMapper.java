package app.attestation;

import com.facebook.react.bridge.WritableNativeMap;
import com.google.protobuf.MessageLite;

import no.obnelin.abt.core.exchange.grpc.traveller.v1.DeviceAttestationResult;
import token.PendingToken;

/**
 * A pending token for JavaScript: its status, whether it is to be attested, the nonce's validity
 * end and any attestation made for it.
 */
public abstract class ResultMapper extends AttestationMapper<PendingToken> {
    protected void putResult(PendingToken attestationResult, WritableNativeMap result) {
        putAttestationStatus(attestationResult, result);
        result.putBoolean("performAttestation", attestationResult.isPerformAttestation());
        result.putDouble("nonceValidityEnd", attestationResult.getNonceValidityEnd());
        MessageLite attestation = attestationResult.getAttestation();
        if (attestation != null) {
            result.putString("attestationData", toBase64(attestation.toByteArray()));
            result.putString("attestationType", getType(attestation));
        }
    }

    /** The attestation type names that start accepts. */
    public static String getType(MessageLite attestation) {
        return attestation instanceof DeviceAttestationResult ? "PlayIntegrityAPIAttestation" : "NonceOnlyAttestation";
    }
}
