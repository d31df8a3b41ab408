/*
 * Exposes the token core's native operations to React Native JavaScript as a single module. Each
 * bridge method is an override marked @ReactMethod that hands its arguments and the Promise to the
 * same-named method of AbstractTokenCoreModule, so whatever the operation does happens in the base
 * class, and this class adds no fields. Only calibrateClock changes anything on the way through:
 * it reorders its four timestamps. TokenStatePackage creates the module, and the empty addListener
 * and removeListeners methods let JavaScript event emitters attach to it.
 */
package no.obnelin.abt.android.token.state.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import no.obnelin.abt.android.token.core.reactnative.AbstractTokenCoreModule;

public class TokenStateModule extends AbstractTokenCoreModule {

    /**
     * The context is only handed to the base constructor; this class stores nothing of its own.
     */
    public TokenStateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @ReactMethod
    public void beginInspection(String contextId, ReadableMap parameters, Promise promise) {
        // parameters stays a bridge ReadableMap, and no conversion to Java types happens in this
        // class.
        super.beginInspection(contextId, parameters, promise);
    }

    @Override
    @ReactMethod
    public void buildReattestation(String contextId, String tokenId, String nonce, Promise promise) {
        super.buildReattestation(contextId, tokenId, nonce, promise);
    }

    /**
     * The four times come from one request and response exchange, in the order they occur; the
     * base takes the device's two times first, then the server's send and receive times.
     * JavaScript numbers cross the bridge as double. Whole values up to 2^53 (about 9.0e15) stay
     * exact, so a count such as 1700000000000 arrives without rounding.
     */
    @Override
    @ReactMethod
    public void calibrateClock(double clientRequestTime, double serverReceiveTime, double serverSendTime,
            double clientResponseTime, Promise promise) {
        // Arguments are reordered on the way through. For a JavaScript call calibrateClock(1000,
        // 1040, 1045, 1100), the base receives (1000, 1100, 1045, 1040): both client times come
        // first, and the server send time comes before the receive time. Renaming or moving a
        // parameter on either side changes which time the base gets in each position.
        super.calibrateClock(clientRequestTime, clientResponseTime, serverSendTime, serverReceiveTime, promise);
    }

    @Override
    @ReactMethod
    public void clearAttestationSabotage(Promise promise) {
        super.clearAttestationSabotage(promise);
    }

    @Override
    @ReactMethod
    public void clearByContextId(String contextId, Promise promise) {
        super.clearByContextId(contextId, promise);
    }

    @Override
    @ReactMethod
    public void clearInspectionNonces(String contextId, Promise promise) {
        super.clearInspectionNonces(contextId, promise);
    }

    @Override
    @ReactMethod
    public void clearPendingRenewableToken(String contextId, String tokenId, Promise promise) {
        super.clearPendingRenewableToken(contextId, tokenId, promise);
    }

    @Override
    @ReactMethod
    public void clearReattestation(String contextId, String tokenId, Promise promise) {
        super.clearReattestation(contextId, tokenId, promise);
    }

    @Override
    @ReactMethod
    public void convertCmToPoints(double centimeters, Promise promise) {
        // The centimeter value arrives as a double, so a fractional size such as 2.5 reaches the
        // base without rounding.
        super.convertCmToPoints(centimeters, promise);
    }

    @Override
    @ReactMethod
    public void convertPendingNewTokenToActiveToken(String contextId, String tokenId, String tokenDetails,
            Promise promise) {
        super.convertPendingNewTokenToActiveToken(contextId, tokenId, tokenDetails, promise);
    }

    @Override
    @ReactMethod
    public void convertPendingRenewTokenToActiveToken(String contextId, String tokenId, String renewedTokenId,
            String tokenDetails, Promise promise) {
        // Shares its parameter order (contextId, tokenId, renewedTokenId, tokenDetails) with
        // createPendingRenewToken and convertPendingTokenToActiveTokenWhichMustBeRenewed. Swapping
        // the two ids in this call would forward them swapped to the base.
        super.convertPendingRenewTokenToActiveToken(contextId, tokenId, renewedTokenId, tokenDetails, promise);
    }

    @Override
    @ReactMethod
    public void convertPendingTokenToActiveTokenWhichMustBeRenewed(String contextId, String tokenId,
            String renewedTokenId, String tokenDetails, Promise promise) {
        super.convertPendingTokenToActiveTokenWhichMustBeRenewed(contextId, tokenId, renewedTokenId, tokenDetails,
                promise);
    }

    @Override
    @ReactMethod
    public void createPendingNewToken(String contextId, String tokenId, String tokenDetails, Promise promise) {
        super.createPendingNewToken(contextId, tokenId, tokenDetails, promise);
    }

    @Override
    @ReactMethod
    public void createPendingRenewToken(String contextId, String tokenId, String renewedTokenId,
            String tokenDetails, Promise promise) {
        super.createPendingRenewToken(contextId, tokenId, renewedTokenId, tokenDetails, promise);
    }

    @Override
    @ReactMethod
    public void currentTimeMillis(Promise promise) {
        super.currentTimeMillis(promise);
    }

    @Override
    @ReactMethod
    public void encodeAsSecureContainer(String contextId, String tokenId, ReadableArray nonces,
            ReadableArray actions, boolean includeCertificate, Promise promise) {
        // nonces and actions stay ReadableArray objects, and their element types are not checked
        // in this class.
        super.encodeAsSecureContainer(contextId, tokenId, nonces, actions, includeCertificate, promise);
    }

    @Override
    @ReactMethod
    public void encodeNonceAsVelnoRio(String nonce, Promise promise) {
        super.encodeNonceAsVelnoRio(nonce, promise);
    }

    @Override
    @ReactMethod
    public void endInspection(Promise promise) {
        super.endInspection(promise);
    }

    @Override
    @ReactMethod
    public void getDeviceId(Promise promise) {
        super.getDeviceId(promise);
    }

    @Override
    @ReactMethod
    public void getToken(String contextId, Promise promise) {
        super.getToken(contextId, promise);
    }

    @Override
    @ReactMethod
    public void invalidateClock(Promise promise) {
        super.invalidateClock(promise);
    }

    @Override
    @ReactMethod
    public void isClockEnabled(Promise promise) {
        super.isClockEnabled(promise);
    }

    @Override
    @ReactMethod
    public void isEmulator(Promise promise) {
        super.isEmulator(promise);
    }

    @Override
    @ReactMethod
    public void markReattestation(String contextId, String tokenId, String nonce, Promise promise) {
        super.markReattestation(contextId, tokenId, nonce, promise);
    }

    @Override
    @ReactMethod
    public void populatePendingTokenAttestation(String contextId, String tokenId, Promise promise) {
        super.populatePendingTokenAttestation(contextId, tokenId, promise);
    }

    @Override
    @ReactMethod
    public void populatePendingTokenAttestationCreationError(String contextId, String tokenId, String errorCode,
            String errorMessage, Promise promise) {
        super.populatePendingTokenAttestationCreationError(contextId, tokenId, errorCode, errorMessage, promise);
    }

    @Override
    @ReactMethod
    public void populatePendingTokenAttestationVerificationError(String contextId, String tokenId,
            String errorCode, String errorMessage, Promise promise) {
        // This method takes the same errorCode and errorMessage pair as the creation-error variant
        // above. The two differ only in which base method receives the pair.
        super.populatePendingTokenAttestationVerificationError(contextId, tokenId, errorCode, errorMessage,
                promise);
    }

    @Override
    @ReactMethod
    public void populatePendingTokenNonceOnlyAttestation(String contextId, String tokenId, Promise promise) {
        super.populatePendingTokenNonceOnlyAttestation(contextId, tokenId, promise);
    }

    @Override
    @ReactMethod
    public void refreshClock(Promise promise) {
        super.refreshClock(promise);
    }

    @Override
    @ReactMethod
    public void removePendingTokenAttestation(String contextId, String tokenId, Promise promise) {
        super.removePendingTokenAttestation(contextId, tokenId, promise);
    }

    @Override
    @ReactMethod
    public void setAttestationSabotage(ReadableMap sabotage, Promise promise) {
        // The sabotage map is passed through as a ReadableMap. clearAttestationSabotage is its
        // counterpart and takes no arguments.
        super.setAttestationSabotage(sabotage, promise);
    }

    @Override
    @ReactMethod
    public void setClockEnabled(boolean enabled, Promise promise) {
        super.setClockEnabled(enabled, promise);
    }

    @Override
    @ReactMethod
    public void setPendingTokenPerformAttestation(String contextId, String tokenId, boolean performAttestation,
            Promise promise) {
        super.setPendingTokenPerformAttestation(contextId, tokenId, performAttestation, promise);
    }

    @Override
    @ReactMethod
    public void start(ReadableArray contextIds, ReadableMap configuration, ReadableMap options, Promise promise) {
        // contextIds, configuration and options are forwarded as bridge objects without being read
        // here.
        super.start(contextIds, configuration, options, promise);
    }

    @Override
    @ReactMethod
    public void updateInspectionNonces(String contextId, ReadableMap nonces, Promise promise) {
        super.updateInspectionNonces(contextId, nonces, promise);
    }

    // Intentionally empty: lets the JS side register and remove event listeners.
    @ReactMethod
    public void addListener(String eventName) {}

    /**
     * The count is ignored and may even be null without effect, since this class keeps no listener
     * bookkeeping to decrement.
     */
    @ReactMethod
    public void removeListeners(Integer count) {}
}
