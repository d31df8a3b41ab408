/*
 * Stand-in for MoEngage's React Native geofence module, which no registry serves: MoEngage's
 * geofences come from its campaign servers, which can't be had, so the module watches none.
 */
package com.moengage.react.geofence;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class MoEReactGeofence extends ReactContextBaseJavaModule {

    public MoEReactGeofence(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MoEReactGeofence";
    }
}
