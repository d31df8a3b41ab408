/*
 * Adds to the shared token base the state of a token the server has offered but not yet issued:
 * the server's nonce and its validity end, the cloud project number, an attest-or-not flag and the
 * attestation message. Attestation attempts record creation or verification errors in the
 * inherited error fields, and prepareAttestation clears both pairs before a new attempt. There is
 * no certificate, so encode throws when a bundle requires one. The fields are serialized after the
 * shared ones in a fixed order that readFields mirrors.
 */
package token;

import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.KeyPair;

import crypto.CryptoConfig;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.AttestationRequest;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.DeviceAttestationResult;
import time.Clock;

/**
 * A token the server has asked for but not yet issued: the server's nonce and its validity, the
 * cloud project to attest for, and the attestation made for it.
 */
public class PendingToken extends AttestationResult {
    private byte[] nonce;
    private long nonceValidityEnd;
    private long googleCloudProjectNumber;
    private boolean performAttestation;
    /**
     * Holds either a DeviceAttestationResult or an AttestationRequest; writeFields records which
     * one, so readFields can parse the bytes with the right type.
     */
    private MessageLite attestation;

    /**
     * Used by readFrom, which fills the pending fields afterwards through readFields.
     */
    PendingToken(TokenContext context, String id, String alias, KeyPair keys, CryptoConfig crypto, Clock clock) {
        super(context, id, alias, keys, crypto, clock);
    }

    /**
     * The attestation and all four error fields start as null.
     */
    PendingToken(TokenContext context, String id, String alias, KeyPair keys, CryptoConfig crypto, Clock clock, byte[] nonce, long nonceValidityEnd, long googleCloudProjectNumber, boolean performAttestation) {
        this(context, id, alias, keys, crypto, clock);
        this.nonce = nonce;
        this.nonceValidityEnd = nonceValidityEnd;
        this.googleCloudProjectNumber = googleCloudProjectNumber;
        this.performAttestation = performAttestation;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public long getNonceValidityEnd() {
        return nonceValidityEnd;
    }

    public long getGoogleCloudProjectNumber() {
        return googleCloudProjectNumber;
    }

    public boolean isPerformAttestation() {
        return performAttestation;
    }

    public void setPerformAttestation(boolean performAttestation) {
        this.performAttestation = performAttestation;
    }

    public MessageLite getAttestation() {
        return attestation;
    }

    public void setAttestation(MessageLite attestation) {
        this.attestation = attestation;
    }

    /** The attestation is the one to use now: errors recorded for earlier attempts are dropped. */
    public void prepareAttestation() {
        exceptionClassName = null;
        exceptionMessage = null;
        verificationErrorCode = null;
        verificationErrorReason = null;
    }

    /**
     * Creation errors and verification errors use separate field pairs, so setting one pair leaves
     * the other unchanged.
     */
    public void setAttestationCreationError(String errorCode, String errorMessage) {
        exceptionClassName = errorCode;
        exceptionMessage = errorMessage;
    }

    public void setAttestationVerificationError(String errorCode, String errorMessage) {
        verificationErrorCode = errorCode;
        verificationErrorReason = errorMessage;
    }

    @Override
    protected byte[] getCertificate() {
        // No certificate exists before issue, which makes encode throw whenever the bundle asks
        // for one.
        return null;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        writeBytes(out, nonce);
        out.writeLong(nonceValidityEnd);
        out.writeLong(googleCloudProjectNumber);
        out.writeBoolean(performAttestation);
        // The type flag comes before the bytes and is true only for DeviceAttestationResult; a
        // null attestation writes false followed by the -1 null marker.
        out.writeBoolean(attestation instanceof DeviceAttestationResult);
        writeBytes(out, toBytes(attestation));
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        nonce = readBytes(in);
        nonceValidityEnd = in.readLong();
        googleCloudProjectNumber = in.readLong();
        performAttestation = in.readBoolean();
        boolean device = in.readBoolean();
        byte[] bytes = readBytes(in);
        // Null bytes leave the attestation null, whatever flag was read.
        if (bytes != null) {
            attestation = device ? DeviceAttestationResult.parseFrom(bytes) : AttestationRequest.parseFrom(bytes);
        }
    }
}
