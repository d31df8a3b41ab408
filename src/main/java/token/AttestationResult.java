/*
 * Base of both token states, pending and activated, holding the token's context, id, keystore
 * alias, key pair, crypto settings and clock, plus the error strings of the last attestation
 * attempt. encode builds an exchange request and signs it with the private key, and decrypt uses
 * the same key. writeTo and readFrom store a token as one record: a type flag, the shared fields,
 * then the subclass fields through writeFields and readFields, so the two sides must stay in
 * matching order. Byte arrays and strings are length-prefixed, with -1 marking null.
 */
package token;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;

import crypto.CryptoConfig;
import crypto.TimestampConverter;
import no.obnelin.abt.android.token.exception.UnableToDecryptException;
import no.obnelin.abt.android.token.exception.UnableToIncludeCertificateException;
import no.obnelin.abt.android.token.exception.UnableToPerformCryptoOperationException;
import no.obnelin.abt.core.exchange.pb.v1.ExchangeRequest;
import no.obnelin.abt.core.exchange.pb.v1.SignatureInfo;
import no.obnelin.abt.core.exchange.pb.v1.SignedPayloads;
import time.Clock;
import uk.org.talvefen.www.talvefen.TokenAction;

/**
 * A token of a context, pending or activated: its id, its key pair and any attestation errors. It
 * signs exchanges and decrypts what was encrypted to it.
 */
public abstract class AttestationResult {
    protected final TokenContext context;
    protected final String id;
    /**
     * The keystore alias under which readFrom loads the key pair again.
     */
    protected final String alias;
    protected final KeyPair keys;
    protected final CryptoConfig crypto;
    protected final Clock clock;
    /**
     * exceptionClassName and exceptionMessage hold an attestation creation error, and the next two
     * fields hold a verification error; PendingToken sets and clears them, and they are serialized
     * with every token.
     */
    protected String exceptionClassName;
    protected String exceptionMessage;
    protected String verificationErrorCode;
    protected String verificationErrorReason;

    protected AttestationResult(TokenContext context, String id, String alias, KeyPair keys, CryptoConfig crypto, Clock clock) {
        this.context = context;
        this.id = id;
        this.alias = alias;
        this.keys = keys;
        this.crypto = crypto;
        this.clock = clock;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same value as getId.
     */
    public String getTokenId() {
        return id;
    }

    public TokenContext getTokenContext() {
        return context;
    }

    public Key getPrivateKey() {
        return keys.getPrivate();
    }

    public Key getPublicKey() {
        return keys.getPublic();
    }

    public String getExceptionClassName() {
        return exceptionClassName;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public String getAttestationVerificationErrorCode() {
        return verificationErrorCode;
    }

    public String getAttestationVerificationErrorReason() {
        return verificationErrorReason;
    }

    /** The issued certificate, or null while the token is pending. */
    protected abstract byte[] getCertificate();

    /**
     * Decrypts through the crypto configuration using this token's private key; failures surface
     * as UnableToDecryptException.
     */
    public byte[] decrypt(byte[] data) throws UnableToDecryptException {
        return crypto.decrypt(keys.getPrivate(), data);
    }

    /**
     * The exchange request (this token, the device's time and details, the nonces and actions),
     * signed with the token's key; with the certificate when the bundle asks for it.
     */
    public SignedPayloads encode(ExchangeBundle bundle) throws UnableToIncludeCertificateException, UnableToPerformCryptoOperationException {
        // The token id is sent as its UTF-8 bytes, and the timestamp comes from the injected
        // clock, so a synchronized clock changes the time the server sees.
        ExchangeRequest.Builder request = ExchangeRequest.newBuilder()
                .setTokenIdBinary(ByteString.copyFrom(id, StandardCharsets.UTF_8))
                .setDeviceTimestamp(TimestampConverter.fromMillis(clock.now()));
        if (bundle.getToken() != null) {
            request.setDeviceDetails(bundle.getToken());
        }
        // Each item must be a byte array; any other type fails the cast with ClassCastException.
        for (Object nonce : bundle.getItems()) {
            request.addReceivedNonces(ByteString.copyFrom((byte[]) nonce));
        }
        for (TokenAction action : bundle.getDocuments()) {
            request.addActions(action);
        }
        // The signature covers exactly these serialized bytes, and the same bytes are sent
        // unchanged in the signed payloads, so the server can verify them without encoding the
        // request again.
        byte[] payload = request.build().toByteArray();
        SignatureInfo.Builder signature = SignatureInfo.newBuilder()
                .setIssuer(id)
                .setSignature(ByteString.copyFrom(crypto.sign(keys.getPrivate(), payload)));
        // When the bundle asks for the certificate, a pending token has none and throws; this
        // check runs only after the payload has been signed.
        if (bundle.isValid()) {
            byte[] certificate = getCertificate();
            if (certificate == null) {
                throw new UnableToIncludeCertificateException();
            }
            signature.setCertificate(ByteString.copyFrom(certificate));
        }
        return (SignedPayloads) SignedPayloads.newBuilder().setSignedPayloads(ByteString.copyFrom(payload)).setSignature(signature).build();
    }

    void writeTo(DataOutputStream out) throws IOException {
        // The leading flag tells readFrom which subclass to build: true for ActivatedResult, false
        // for PendingToken.
        out.writeBoolean(this instanceof ActivatedResult);
        // writeUTF rejects a null value and values longer than 65535 encoded bytes, so the id and
        // alias must be present; the error strings go through writeString, which allows null.
        out.writeUTF(id);
        out.writeUTF(alias);
        // Both keys are stored in encoded form, private key first; a key that does not expose its
        // encoding gives null, which writeBytes records with the -1 marker.
        writeBytes(out, keys.getPrivate().getEncoded());
        writeBytes(out, keys.getPublic().getEncoded());
        writeString(out, exceptionClassName);
        writeString(out, exceptionMessage);
        writeString(out, verificationErrorCode);
        writeString(out, verificationErrorReason);
        writeFields(out);
    }

    protected abstract void writeFields(DataOutputStream out) throws IOException;

    protected abstract void readFields(DataInputStream in) throws IOException;

    /** The key pair comes back through the keystore, which rebuilds a software key from its bytes. */
    static AttestationResult readFrom(DataInputStream in, TokenContext context, CryptoConfig crypto, Clock clock) throws Exception {
        boolean activated = in.readBoolean();
        String id = in.readUTF();
        String alias = in.readUTF();
        // The private key bytes are read before the public key bytes, matching the order in
        // writeTo, and the keystore rebuilds the pair under the stored alias.
        byte[] privateKey = readBytes(in);
        KeyPair keys = crypto.getKeystore().loadKeyPair(alias, privateKey, readBytes(in));
        // The token is built with only the shared state; readFields fills its subclass fields once
        // the error strings have been read.
        AttestationResult token = activated
                ? new ActivatedResult(context, id, alias, keys, crypto, clock)
                : new PendingToken(context, id, alias, keys, crypto, clock);
        token.exceptionClassName = readString(in);
        token.exceptionMessage = readString(in);
        token.verificationErrorCode = readString(in);
        token.verificationErrorReason = readString(in);
        token.readFields(in);
        return token;
    }

    /**
     * Writes a length prefix, -1 for null, and then the bytes: a 3-byte array takes 4 + 3 = 7
     * bytes, while an empty array and null take 4 bytes each but stay distinguishable.
     */
    protected static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            out.write(bytes);
        }
    }

    protected static byte[] readBytes(DataInputStream in) throws IOException {
        // A negative length means null, and an empty array comes back empty rather than null;
        // readFully throws EOFException if the stream ends early.
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    protected static void writeString(DataOutputStream out, String value) throws IOException {
        writeBytes(out, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    protected static String readString(DataInputStream in) throws IOException {
        byte[] bytes = readBytes(in);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A null message becomes null bytes, so an absent protobuf is stored with the -1 marker.
     */
    protected static byte[] toBytes(MessageLite message) {
        return message == null ? null : message.toByteArray();
    }
}
