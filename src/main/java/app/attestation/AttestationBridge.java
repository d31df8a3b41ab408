/*
 * Converts an attestation result into a React Native map, sending pending tokens to the success
 * mapper and all other results to the failure mapper.
 */
package app.attestation;

import token.ActivatedResult;
import token.AttestationResult;
import token.PendingToken;

import com.facebook.react.bridge.WritableNativeMap;

public class AttestationBridge {
    private HandlerMapper successMapper = new HandlerMapper();
    private ErrorMapper failureMapper = new ErrorMapper(successMapper);

    public WritableNativeMap toWritableMap(AttestationResult result) {
        if (result instanceof PendingToken) {
            return successMapper.toWritableMap((PendingToken) result);
        } else {
            // Any non-pending result is cast to ActivatedResult here, so another result subtype
            // would throw ClassCastException.
            return failureMapper.toWritableMap((ActivatedResult) result);
        }
    }
}
