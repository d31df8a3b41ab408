/*
 * Stand-in for React Native's ViewManager (see com.facebook.react.ReactApplication): makes the
 * native view of one JavaScript component. C is the component's layout (shadow node) type, which
 * this host, laying out nothing, does not use.
 */
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Called after a batch of property updates on the view. */
    protected void onAfterUpdateTransaction(T view) {
    }

    /** The direct events that the views send, by name; none by default. */
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    /** The bubbling events that the views send, by name; none by default. */
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
