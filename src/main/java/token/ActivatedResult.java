/*
 * Adds the issued-token state to the shared token base and serializes it after the shared fields.
 * An instance is created either empty by readFrom, which then fills it through readFields, or from
 * an earlier result plus the server's issue data. The stream carries no field names, so
 * writeFields and readFields must keep the same order. The renewal token is nested as a complete
 * AttestationResult record.
 */
package token;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.KeyPair;

import crypto.CryptoConfig;
import no.obnelin.abt.exchange.pb.common.AttestationToken;
import time.Clock;

/**
 * An issued token: the server's certificate and the validity period, whether it was issued as
 * attested, the server's request for a new attestation and the pending token that renews it.
 */
public class ActivatedResult extends AttestationResult {
    private byte[] certificate;
    private long validityStart;
    private long validityEnd;
    private boolean attested;
    private AttestationToken reattestation;
    private PendingToken pendingRenewToken;

    ActivatedResult(TokenContext context, String id, String alias, KeyPair keys, CryptoConfig crypto, Clock clock) {
        super(context, id, alias, keys, crypto, clock);
    }

    /**
     * Copies the identity, keys and shared services from the earlier result; its recorded
     * attestation errors are not copied and start as null here.
     */
    ActivatedResult(AttestationResult from, byte[] certificate, long validityStart, long validityEnd, boolean attested) {
        this(from.context, from.id, from.alias, from.keys, from.crypto, from.clock);
        this.certificate = certificate;
        this.validityStart = validityStart;
        this.validityEnd = validityEnd;
        this.attested = attested;
    }

    public long getValidityStart() {
        return validityStart;
    }

    public long getValidityEnd() {
        return validityEnd;
    }

    public boolean isAttested() {
        return attested;
    }

    /**
     * The value is returned as the base type, although the field can only hold a PendingToken.
     */
    public AttestationResult getPendingRenewToken() {
        return pendingRenewToken;
    }

    void setPendingRenewToken(PendingToken pendingRenewToken) {
        this.pendingRenewToken = pendingRenewToken;
    }

    public AttestationToken getReattestation() {
        return reattestation;
    }

    public void setReattestation(AttestationToken reattestation) {
        this.reattestation = reattestation;
    }

    public void clearReattestation() {
        this.reattestation = null;
    }

    @Override
    protected byte[] getCertificate() {
        return certificate;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        writeBytes(out, certificate);
        out.writeLong(validityStart);
        out.writeLong(validityEnd);
        out.writeBoolean(attested);
        // A missing re-attestation is written with the -1 length marker and is read back as null.
        writeBytes(out, toBytes(reattestation));
        // A presence flag comes before the nested token, so readFields knows whether a token
        // record follows.
        out.writeBoolean(pendingRenewToken != null);
        if (pendingRenewToken != null) {
            pendingRenewToken.writeTo(out);
        }
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        certificate = readBytes(in);
        validityStart = in.readLong();
        validityEnd = in.readLong();
        attested = in.readBoolean();
        byte[] bytes = readBytes(in);
        reattestation = bytes == null ? null : AttestationToken.parseFrom(bytes);
        if (in.readBoolean()) {
            // readFrom can throw any Exception; exceptions that are not IOExceptions are wrapped
            // so this method keeps its IOException contract. If the nested record was written as
            // activated, the cast fails and surfaces the same way.
            try {
                pendingRenewToken = (PendingToken) readFrom(in, context, crypto, clock);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }
}
