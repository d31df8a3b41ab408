/* Stand-in for React Native's EventDispatcher (see com.facebook.react.ReactApplication): hands view events of one surface to the context's RCTModernEventEmitter. */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

public class EventDispatcher {

    private final ReactContext reactContext;
    private final int surfaceId;

    public EventDispatcher(ReactContext reactContext, int surfaceId) {
        this.reactContext = reactContext;
        this.surfaceId = surfaceId;
    }

    public void dispatchEvent(Event<?> event) {
        event.init(surfaceId);
        event.dispatchModern(reactContext.getJSModule(RCTModernEventEmitter.class));
    }
}
