/*
 * Registers a React Native view manager named VisualInspectionView that creates thread-safe code
 * views and exports seven direct event types for them. Each view gets the shared ViewListenerHub
 * singleton as its view listener and a supplier that reads the current activity. It also gets a
 * touch listener that forwards press and release to the view. Six of the exported names are those
 * VisualEventListener dispatches; onVelnoRioUpdate is not sent by that listener.
 */
package no.obnelin.abt.android.token.core.reactnative.view;

import app.codeview.ThreadSafeCodeView;
import app.codeview.ViewListenerHub;
import maps.EventTypeMapBuilder;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

public class VisualInspectionModule extends SimpleViewManager<ThreadSafeCodeView> {

  public static final String LOG_TAG = VisualInspectionModule.class.getName();

  public static final String REACT_CLASS = "VisualInspectionView";

  public static final String EVENT_ON_VISUAL_CODE_UPDATE_NAME = "onVelnoRioUpdate";
  public static final int EVENT_ON_VISUAL_CODE_UPDATE_CODE = 12;

  public static final String EVENT_ON_VISUAL_CODE_WILL_BE_EXHAUSTED_NAME = "onVisualCodesWillBeExhausted";
  public static final int EVENT_ON_VISUAL_CODE_WILL_BE_EXHAUSTED_CODE = 13;

  public static final String EVENT_ON_VISUAL_CODE_EXHAUSTED_NAME = "onVisualCodesExhausted";
  public static final int EVENT_ON_VISUAL_CODE_EXHAUSTED_CODE = 10;

  public static final String EVENT_ON_VISUAL_CODE_ERROR_NAME = "onVelnoRioError";
  public static final int EVENT_ON_VISUAL_CODE_ERROR_CODE = 11;

  public static final String EVENT_ON_VISUAL_CODE_VERSION_NOT_SUPPORTED_NAME = "onVelnoRioVersionNotSupported";
  public static final int EVENT_ON_VISUAL_CODE_VERSION_NOT_SUPPORTED_CODE = 14;

  public static final String EVENT_ON_VISUAL_CODE_OUTDATED_NAME = "onVelnoRioOutdated";
  public static final int EVENT_ON_VISUAL_CODE_OUTDATED_CODE = 15;

  public static final String EVENT_ON_VISUAL_CODE_DECRYPT_ERROR_NAME = "onVelnoRioDecryptionError";
  public static final int EVENT_ON_VISUAL_CODE_DECRYPT_ERROR_CODE = 16;

  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    // Each entry maps an event name to EventTypeMapBuilder.of with that name and its code. A name
    // dispatched without an entry here has no registered direct event type for this view.
    Map<String, Object> eventTypes = EventTypeMapBuilder.builder()
        .put(EVENT_ON_VISUAL_CODE_EXHAUSTED_NAME, EventTypeMapBuilder.of(EVENT_ON_VISUAL_CODE_EXHAUSTED_NAME, EVENT_ON_VISUAL_CODE_EXHAUSTED_CODE))
        .put(EVENT_ON_VISUAL_CODE_ERROR_NAME, EventTypeMapBuilder.of(EVENT_ON_VISUAL_CODE_ERROR_NAME, EVENT_ON_VISUAL_CODE_ERROR_CODE))
        .put(EVENT_ON_VISUAL_CODE_UPDATE_NAME, EventTypeMapBuilder.of(EVENT_ON_VISUAL_CODE_UPDATE_NAME, EVENT_ON_VISUAL_CODE_UPDATE_CODE))
        .put(EVENT_ON_VISUAL_CODE_WILL_BE_EXHAUSTED_NAME, EventTypeMapBuilder.of(EVENT_ON_VISUAL_CODE_WILL_BE_EXHAUSTED_NAME, EVENT_ON_VISUAL_CODE_WILL_BE_EXHAUSTED_CODE))
        .put(EVENT_ON_VISUAL_CODE_VERSION_NOT_SUPPORTED_NAME, EventTypeMapBuilder.of(EVENT_ON_VISUAL_CODE_VERSION_NOT_SUPPORTED_NAME, EVENT_ON_VISUAL_CODE_VERSION_NOT_SUPPORTED_CODE))
        .put(EVENT_ON_VISUAL_CODE_OUTDATED_NAME, EventTypeMapBuilder.of(EVENT_ON_VISUAL_CODE_OUTDATED_NAME, EVENT_ON_VISUAL_CODE_OUTDATED_CODE))
        .put(EVENT_ON_VISUAL_CODE_DECRYPT_ERROR_NAME, EventTypeMapBuilder.of(EVENT_ON_VISUAL_CODE_DECRYPT_ERROR_NAME, EVENT_ON_VISUAL_CODE_DECRYPT_ERROR_CODE))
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
  protected ThreadSafeCodeView createViewInstance(@NonNull ThemedReactContext reactContext) {
    Log.d(LOG_TAG, "Create visual code view");


    ThreadSafeCodeView velnoRioView = new ThreadSafeCodeView(reactContext, null);
    velnoRioView.setViewListener(ViewListenerHub.getInstance());
    // The lambda reads the context's current activity on each call rather than once now, so the
    // view sees whichever activity is current when it asks.
    velnoRioView.setActivitySupplier(() -> reactContext.getCurrentActivity());

    // Returning true on ACTION_DOWN keeps the view receiving the rest of the gesture, including
    // the matching ACTION_UP. Every other action, such as a move or cancel, returns false and is
    // not forwarded. A cancelled gesture therefore reaches the view as a press with no release.
    View.OnTouchListener onTouchListener = (view, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        velnoRioView.onTouchUp();
        return true;
      } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
        velnoRioView.onTouchDown();
        return true;
      }
      return false;
    };

    velnoRioView.setOnTouchListener(onTouchListener);

    return velnoRioView;
  }


}
