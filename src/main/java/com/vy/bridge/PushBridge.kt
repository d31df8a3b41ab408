/*
 * React Native module that gives JavaScript the push token held by PushTokenManager. It is
 * registered under the name PushBridge and resolves the promise with whatever getPushToken
 * returns.
 */
package com.vy.bridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import push.PushTokenManager

class PushBridge(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(
    reactContext
) {
    @ReactMethod
    fun getPushToken(promise: Promise) {
        promise.resolve(PushTokenManager.getPushToken())
    }

    override fun getName(): String {
        return "PushBridge"
    }
}
