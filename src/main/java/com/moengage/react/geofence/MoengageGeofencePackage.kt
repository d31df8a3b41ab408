/*
 * Makes the native module MoEReactGeofence available to React Native. getModule builds it on
 * request by name, and the info provider describes that same name, so both lookups must use the
 * same string.
 */
package com.moengage.react.geofence

import A5.a_2

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo

/**
 * Package to register MoEReactGeofence.
 *
 */
class MoengageGeofencePackage : TurboReactPackage() {

    /**
     * Any name other than MoEReactGeofence gives null. Each matching call builds a new module
     * bound to the given context.
     */
    override fun getModule(
        name: String,
        reactContext: ReactApplicationContext,
    ): NativeModule? = when (name) {
        "MoEReactGeofence" -> MoEReactGeofence(reactContext)
        else -> null
    }

    override fun getReactModuleInfoProvider(): a_2 {
        // The lambda builds a new map each time it runs and returns it as its result.
        return a_2 {
            val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
            val moEReactGeofenceModuleInfo: ReactModuleInfo
            moEReactGeofenceModuleInfo = ReactModuleInfo(
                "MoEReactGeofence",
                "MoEReactGeofence",
                false,
                false,
                true,
                false,
                false,
            )
            // This key must match the string in getModule. Otherwise the module would be described
            // but never built, or built but never described.
            moduleInfos.put(
                "MoEReactGeofence",
                moEReactGeofenceModuleInfo,
            )
            moduleInfos
        }
    }
}
