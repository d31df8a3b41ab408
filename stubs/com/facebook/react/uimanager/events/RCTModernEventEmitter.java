/* Stand-in for React Native's RCTModernEventEmitter (see com.facebook.react.ReactApplication): sends a view's events with their surface; see ReactContext.getJSModule. */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTModernEventEmitter extends RCTEventEmitter {

    void receiveEvent(int surfaceId, int targetTag, String eventName, WritableMap event);
}
