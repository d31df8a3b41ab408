/*
 * Part of the backend stand-in (see BackendStub): the travel-token server, which can't be had.
 * The app's JavaScript posts a pending token's attestation (the AttestationRequest bytes the
 * TokenCore module made) to POST /token/{tokenId}/activate, or a pending renew token's to
 * POST /token/{tokenId}/renew, and hands the answer, a TravellerToken, back to the module. The
 * token is issued for the request's public key: its certificate is this stand-in's own signature
 * (SHA256withRSA, a key made at start) over that key and the request's nonce, valid from now for
 * a day. A request without nonce or with a key that is no RSA public key is refused (400).
 */
package backendstub;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Timestamp;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import no.obnelin.abt.core.exchange.grpc.traveller.v1.AttestationRequest;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.TravellerToken;
import uk.org.talvefen.www.talvefen.TokenAction;

final class TokenServer {
    private static final long DAY = 24 * 3_600_000L;
    private final KeyPair issuer;

    TokenServer() {
        try {
            issuer = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean handles(String route) {
        return route.matches("POST /token/[^/]+/(activate|renew)");
    }

    void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            body = issue(exchange.getRequestURI().getPath().split("/")[2], AttestationRequest.parseFrom(exchange.getRequestBody()));
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            status = 400;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The TravellerToken for the requested token id, written field by field. */
    private byte[] issue(String tokenId, AttestationRequest request) throws IOException, GeneralSecurityException {
        if (request.getNonce().isEmpty()) {
            throw new GeneralSecurityException("no nonce");
        }
        byte[] publicKey = request.getSignaturePublicKey().toByteArray();
        KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(issuer.getPrivate());
        signer.update(publicKey);
        signer.update(request.getNonce().toByteArray());
        long now = System.currentTimeMillis();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(TravellerToken.TOKEN_ID_FIELD_NUMBER, tokenId);
        out.writeByteArray(TravellerToken.SIGNATURE_CERTIFICATE_FIELD_NUMBER, signer.sign());
        out.writeMessage(TravellerToken.TOKEN_VALIDITY_START_FIELD_NUMBER, time(now));
        out.writeMessage(TravellerToken.TOKEN_VALIDITY_END_FIELD_NUMBER, time(now + DAY));
        out.writeEnum(TravellerToken.ALLOWED_ACTIONS_FIELD_NUMBER, TokenAction.TOKEN_ACTION_TICKET_INSPECTION.getNumber());
        out.flush();
        return bytes.toByteArray();
    }

    private static Timestamp time(long millis) {
        return Timestamp.newBuilder().setSeconds(millis / 1000).setNanos((int) (millis % 1000) * 1_000_000).build();
    }
}
