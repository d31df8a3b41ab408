/* Stand-in for React Native's DeviceEventManagerModule (see com.facebook.react.ReactApplication): holds the device-event emitter's JavaScript interface. */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    /** Sends an app-wide event to JavaScript; see ReactContext.getJSModule. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, Object data);
    }
}
