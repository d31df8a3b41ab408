/*
 * Wraps another attestator and passes it the bitwise complement of the nonce, leaving the
 * certificate hash, public key and timestamp untouched.
 */
package app.attestation.sabotage;

import attestation.DeviceAttestator;

import android.util.Log;

import com.google.protobuf.MessageLite;

public class NonceSabotage implements DeviceAttestator {
    private static final String TAG = "Rg.d";

    private final DeviceAttestator delegate;

    public NonceSabotage(DeviceAttestator delegate) {
        this.delegate = delegate;
    }

    @Override
    public MessageLite attest(byte[] nonce, byte[] attesterPackageCertificateHash, byte[] publicKey, long timestamp) {
        Log.i(TAG, "Performing remote attestation sabotage (by changing the nonce)");

        // Each byte is inverted, so 0x0F becomes 0xF0. Every byte differs from the original, the
        // length is kept, and an empty nonce stays empty.
        byte[] fayktNonce = new byte[nonce.length];
        for (int i = 0; i < nonce.length; i++) {
            fayktNonce[i] = (byte) ~nonce[i];
        }

        return delegate.attest(fayktNonce, attesterPackageCertificateHash, publicKey, timestamp);
    }
}
