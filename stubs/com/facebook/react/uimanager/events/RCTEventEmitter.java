/* Stand-in for React Native's RCTEventEmitter (see com.facebook.react.ReactApplication): sends a view's events to JavaScript; see ReactContext.getJSModule. */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
