package app.attestation;

import com.facebook.react.bridge.WritableNativeMap;

import crypto.TimestampConverter;
import token.ActivatedResult;
import token.AttestationResult;
import token.PendingToken;

/**
 * An activated token for JavaScript: its status, validity, whether it was attested, the
 * reattestation deadline and the id of its pending renew token when there is one.
 */
public class ErrorMapper extends AttestationMapper<ActivatedResult> {
    private final HandlerMapper pendingMapper;

    public ErrorMapper(HandlerMapper pendingMapper) {
        this.pendingMapper = pendingMapper;
    }

    @Override
    protected void fillMap(ActivatedResult token, WritableNativeMap result) {
        putAttestationStatus(token, result);
        result.putDouble("validityStart", token.getValidityStart());
        result.putDouble("validityEnd", token.getValidityEnd());
        result.putBoolean("attested", token.isAttested());
        if (token.getReattestation() != null) {
            result.putDouble("reattestationRequiredAfter", TimestampConverter.toMillis(token.getReattestation().getReattestationRequiredAfter()));
        }
        AttestationResult renew = token.getPendingRenewToken();
        if (renew != null) {
            result.putString("pendingRenewTokenId", renew.getTokenId());
            result.putBoolean("pendingRenewTokenAttested", pendingMapper.toWritableMap((PendingToken) renew).hasKey("attestationData"));
        }
    }
}
