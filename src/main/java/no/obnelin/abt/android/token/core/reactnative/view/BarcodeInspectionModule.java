/*
 * Registers a React Native view manager named BarcodeInspectionView that builds barcode inspection
 * views and exports three direct event types: update, exhausted and error. The error and exhausted
 * names are the strings BarcodeEventListener dispatches. Each created view gets the shared
 * BarcodeViewListeners singleton and a supplier for the current activity. It also gets its own new
 * scanner, linked in both directions.
 */
package no.obnelin.abt.android.token.core.reactnative.view;

import barcodeview.BarcodeInspectionView;
import barcodeview.BarcodeView;
import barcodeview.BarcodeViewListeners;
import maps.EventTypeMapBuilder;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

import barcode.BarcodeScanner;
import barcode.BarcodeScannerImpl;

public class BarcodeInspectionModule extends SimpleViewManager<BarcodeView> {

  public static final String LOG_TAG = BarcodeInspectionModule.class.getName();

  public static final String REACT_CLASS = "BarcodeInspectionView";

  public static final String EVENT_ON_BARCODE_UPDATE_NAME = "onBarcodeUpdate";
  public static final int EVENT_ON_BARCODE_UPDATE_CODE = 2;

  public static final String EVENT_ON_BARCODE_ERROR_NAME = "onBarcodeError";
  public static final int EVENT_ON_BARCODE_ERROR_CODE = 3;

  public static final String EVENT_ON_BARCODE_EXHAUSTED_NAME = "onBarcodeExhausted";
  public static final int EVENT_ON_BARCODE_EXHAUSTED_CODE = 4;


  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    // Each entry maps an event name to EventTypeMapBuilder.of with that name and its code. A name
    // dispatched by an event object must have an entry here to be registered as a direct event of
    // this view.
    Map<String, Object> eventTypes = EventTypeMapBuilder.builder()
        .put(EVENT_ON_BARCODE_UPDATE_NAME, EventTypeMapBuilder.of(EVENT_ON_BARCODE_UPDATE_NAME, EVENT_ON_BARCODE_UPDATE_CODE))
        .put(EVENT_ON_BARCODE_EXHAUSTED_NAME, EventTypeMapBuilder.of(EVENT_ON_BARCODE_EXHAUSTED_NAME, EVENT_ON_BARCODE_EXHAUSTED_CODE))
        .put(EVENT_ON_BARCODE_ERROR_NAME, EventTypeMapBuilder.of(EVENT_ON_BARCODE_ERROR_NAME, EVENT_ON_BARCODE_ERROR_CODE))
        .build();
    return eventTypes;
  }

  @NonNull
  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @NonNull
  @Override
  protected BarcodeView createViewInstance(@NonNull ThemedReactContext reactContext) {
    Log.d(LOG_TAG, "Create barcode image view");

    BarcodeViewListeners listeners = BarcodeViewListeners.getInstance();

    BarcodeInspectionView barcodeInspectionView = new BarcodeInspectionView(reactContext);
    barcodeInspectionView.setViewListener(listeners);
    // The method reference is called each time the view asks, so it returns whatever activity the
    // React context has as current at that moment, possibly null.
    barcodeInspectionView.setActivitySupplier(reactContext::getCurrentActivity);

    BarcodeScanner barcodeScanner = new BarcodeScannerImpl();

    // The scanner is set as both the view's listener and its payload listener, and the next line
    // gives it the view as well, so the two refer to each other.
    barcodeInspectionView.setListener(barcodeScanner);
    barcodeInspectionView.setBarcodePayloadListener(barcodeScanner);
    barcodeScanner.attachView(barcodeInspectionView);

    return barcodeInspectionView;
  }


}
