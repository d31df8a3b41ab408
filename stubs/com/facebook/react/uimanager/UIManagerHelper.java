/* Stand-in for React Native's UIManagerHelper (see com.facebook.react.ReactApplication), under the obfuscated member name the app calls. */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class UIManagerHelper {

    private UIManagerHelper() {
    }

    /** The dispatcher of view events in the given React context, for the given surface. */
    public static EventDispatcher b(ReactContext reactContext, int surfaceId) {
        return new EventDispatcher(reactContext, surfaceId);
    }
}
