/*
 * Turns barcode handler callbacks into BarcodeEvents with fixed names, handing each to
 * dispatchEvent on the object UIManagerHelper.b returns for this surface id. The names match those
 * BarcodeInspectionModule exports. The exception given to onError is not forwarded.
 */
package no.obnelin.abt.android.token.core.reactnative.view;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerHelper;

import barcode.BarcodeEventHandler;

public class BarcodeEventListener implements BarcodeEventHandler {

    /**
     * Starts at 1 and is never changed in this class, so every event uses this surface id.
     */
    private int surfaceId = 1;

    private final ReactContext reactContext;

    public BarcodeEventListener(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void onError(Exception e) {
        UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new BarcodeEvent("onBarcodeError"));
    }

    @Override
    public void onExhausted() {
        UIManagerHelper.b(reactContext, surfaceId).dispatchEvent(new BarcodeEvent("onBarcodeExhausted"));
    }
}
