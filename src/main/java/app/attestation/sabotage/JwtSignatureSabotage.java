/*
 * Forwards attestation to a wrapped attestator and returns a copy of its result with one signature
 * character of the JWT altered. The signature then no longer matches, while the rest of the token
 * and the serialized device data stay the same.
 */
package app.attestation.sabotage;

import attestation.DeviceAttestator;

import android.util.Log;

import com.google.protobuf.MessageLite;

import no.obnelin.abt.core.exchange.grpc.traveller.v1.DeviceAttestationResult;

public class JwtSignatureSabotage implements DeviceAttestator {
    private static final String TAG = "Rg.c";

    private final DeviceAttestator delegate;

    public JwtSignatureSabotage(DeviceAttestator delegate) {
        this.delegate = delegate;
    }

    @Override
    public MessageLite attest(byte[] nonce, byte[] attesterPackageCertificateHash, byte[] publicKey, long timestamp) {
        MessageLite result = delegate.attest(nonce, attesterPackageCertificateHash, publicKey, timestamp);

        // Only DeviceAttestationResult carries a JWT, so any other result, including null, aborts
        // with a RuntimeException.
        if (!(result instanceof DeviceAttestationResult)) {
            throw new RuntimeException("Cannot sabotage " + result);
        }

        Log.i(TAG, "Performing remote attestation sabotage (by manipulating the JWT signature)");

        DeviceAttestationResult relyingPartyAttestationResult = (DeviceAttestationResult) result;
        String signedJwtResult = relyingPartyAttestationResult.getJwtResult();

        StringBuilder sb = new StringBuilder();
        // The signature is the segment after the last dot. With no dot, offset is -1 and the very
        // first character is replaced instead. If the string ends with a dot, charAt throws
        // StringIndexOutOfBoundsException.
        int offset = signedJwtResult.lastIndexOf('.');
        char signatureStartChar = signedJwtResult.charAt(offset + 1);
        char fayktStart;
        // A lowercase first character becomes 'A' and anything else becomes 'a', so "h.p.xyz"
        // turns into "h.p.Ayz" and "h.p.Qrs" turns into "h.p.ars".
        if ('a' <= signatureStartChar && signatureStartChar <= 'z') {
            fayktStart = 'A';
        } else {
            fayktStart = 'a';
        }
        sb.append(signedJwtResult, 0, offset + 1); // append everything up to signature
        sb.append(fayktStart); // start of fayktsignature
        sb.append(signedJwtResult, offset + 2, signedJwtResult.length()); // then append rest of signature

        if (signedJwtResult.equals(sb.toString())) {
            throw new RuntimeException();
        }

        // A new result is built rather than changing the delegate's. It carries the altered JWT
        // and the original serialized device attestation data.
        return DeviceAttestationResult.newBuilder()
                .setJwtResult(sb.toString())
                .setDeviceAttestationDataSerialized(relyingPartyAttestationResult.getDeviceAttestationDataSerialized())
                .build();
    }

}
