/*
 * Maps a pending token by delegating to ResultMapper's putResult; the override below adds nothing
 * beyond the parent call.
 */
package app.attestation;

import token.PendingToken;

import com.facebook.react.bridge.WritableNativeMap;

public class HandlerMapper extends ResultMapper {
    @Override
    protected void putResult(PendingToken attestationResult, WritableNativeMap result) {
        super.putResult(attestationResult, result);
    }

    @Override
    protected void fillMap(PendingToken object, WritableNativeMap result) {
        putResult(object, result);
    }
}
