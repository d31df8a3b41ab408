/*
 * React Native module for login state: it reports whether a user is logged in, returns the stored
 * user id, and clears login data. Both queries read through StoredPrefs. clearLoginContext removes
 * the saved preference keys and then clears the push token.
 */
package com.vy.bridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.vy.MainApplication

import push.PushTokenManager

import app.util2.StoredPrefs

class UserAuthentication (private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "UserAuthentication"
    }

    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        promise.resolve(StoredPrefs.hasStoredString())
    }

    @ReactMethod
    fun getUserIdFromNative(promise: Promise) {
        val storedPrefs = StoredPrefs

        if(storedPrefs.hasStoredInt()) {
            promise.resolve(storedPrefs.getStoredInt())
        } else {
            // A missing id reaches JavaScript as null, not as a rejection.
            promise.resolve(null)
        }
    }

    private fun deleteTokens() {
        val sharedPref = MainApplication.getNsbPreferences().edit()
        sharedPref.remove("11615ac427ae6a19d24e7380ef13dac5")
        sharedPref.remove("8322def7e9ec4236856b3a7f125cafe7")
        sharedPref.remove("ce3dfed4-6dc8-4310-b8de-5dc81c2f1af0")
        // apply queues the removals, so clearLoginContext resolves its promise without waiting for
        // the disk write.
        sharedPref.apply()
    }

    @ReactMethod
    fun clearLoginContext(promise: Promise) {
        deleteTokens()
        PushTokenManager.clear()

        promise.resolve(true)
    }
}
