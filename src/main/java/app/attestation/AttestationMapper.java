/*
 * Shared base for mappers of attestation results, adding a helper that writes a result's common
 * status fields into a React Native map; subclasses still supply fillMap from BaseMapper.
 */
package app.attestation;

import token.ActivatedResult;
import token.AttestationResult;

import com.facebook.react.bridge.WritableNativeMap;

public abstract class AttestationMapper<T extends AttestationResult> extends BaseMapper<T> {
    protected void putAttestationStatus(AttestationResult attestationResult, WritableNativeMap result) {
        // Only ActivatedResult instances report true, so a pending token or any other subtype is
        // sent as not activated.
        result.putBoolean("activated", attestationResult instanceof ActivatedResult);
        result.putString("tokenId", attestationResult.getTokenId());
        // Assumes the token context is present, since its id is read without a null check.
        result.putString("tokenContextId", attestationResult.getTokenContext().getId());
        String exceptionClassName = attestationResult.getExceptionClassName();
        // Each of the four error fields below is written only when non-null, so a missing key
        // means no such error rather than a null value.
        if (exceptionClassName != null) {
            result.putString("attestationCreationErrorClassName", exceptionClassName);
        }
        String exceptionMessage = attestationResult.getExceptionMessage();
        if (exceptionMessage != null) {
            result.putString("attestationCreationErrorMessage", exceptionMessage);
        }
        String attestationVerificationErrorReason = attestationResult.getAttestationVerificationErrorReason();
        if (attestationVerificationErrorReason != null) {
            result.putString("attestationVerificationErrorReason", attestationVerificationErrorReason);
        }
        String attestationVerificationErrorCode = attestationResult.getAttestationVerificationErrorCode();
        if (attestationVerificationErrorCode != null) {
            result.putString("attestationVerificationErrorCode", attestationVerificationErrorCode);
        }
    }

}
