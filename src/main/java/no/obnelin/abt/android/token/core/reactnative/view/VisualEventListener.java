/*
 * Maps each visual-code listener callback to a VisualEvent with a fixed name, handing it to
 * dispatchEvent on the object UIManagerHelper.b returns for surface id 1. Callback arguments are
 * dropped, except the boolean of onAvailabilityChanged, which decides whether anything is sent.
 * Each name sent here is one that VisualInspectionModule exports.
 */
package no.obnelin.abt.android.token.core.reactnative.view;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerHelper;

import velnorio.VelnoRioListener;

public class VisualEventListener implements VelnoRioListener {

    /**
     * Starts at 1 and is never changed in this class, so every event uses this surface id.
     */
    private int surfaceId = 1;

    private final ReactContext reactContext;

    public VisualEventListener(ReactContext reactContext) {
        this.reactContext = reactContext;

    }

    @Override
    public void onOutdated(Exception e) {
        UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new VisualEvent("onVelnoRioOutdated"));
    }

    @Override
    public void onTypeUnsupported(int i) {
        // The int argument is discarded; JavaScript only learns that the type was unsupported, not
        // which one.
        UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new VisualEvent("onVelnoRioVersionNotSupported"));
    }

    @Override
    public void onCodeExpires(long l, boolean b) {
        // Both the long and the boolean are ignored, so every call sends the same
        // will-be-exhausted event.
        UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new VisualEvent("onVisualCodesWillBeExhausted"));
    }

    @Override
    public void onAvailabilityChanged(boolean b) {
        // Sent as exhausted only when no later code will come.
        if (!b) {
            // A true value makes this callback do nothing at all.
            UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new VisualEvent("onVisualCodesExhausted"));
        }
    }

    @Override
    public void onError(Exception e) {
        UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new VisualEvent("onVelnoRioError"));
    }

    @Override
    public void onDecryptionFailed(Exception e) {
        UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new VisualEvent("onVelnoRioDecryptionError"));
    }
}
