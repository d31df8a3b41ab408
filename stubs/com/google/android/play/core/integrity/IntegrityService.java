/*
 * Stand-in for the device attestation (integrity) service, which can't be had here. Without a
 * responder set by a test it answers as a device without the service: ApiException code -1 (API not
 * available).
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class IntegrityService {
    /** Answers a token request with the signed verdict (a JWT) for the nonce. */
    public interface Responder {
        String requestToken(String nonce, long cloudProjectNumber) throws ApiException;
    }

    private static volatile Responder responder;

    private IntegrityService() {
    }

    public static void setResponder(Responder r) {
        responder = r;
    }

    public static String requestToken(String nonce, long cloudProjectNumber) throws ApiException {
        Responder r = responder;
        if (r == null) {
            throw new ApiException(new Status(-1));
        }
        return r.requestToken(nonce, cloudProjectNumber);
    }
}
