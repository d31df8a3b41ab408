/*
 * React Native module that exposes device and app functions to JavaScript: window brightness,
 * screenshot blocking, app readiness, shared request headers, the app version, notification
 * permission, and storing language and login data in the app's preferences. Methods that return
 * values resolve a Promise. Methods that change the window run on the current activity's UI thread
 * and do nothing when no activity is attached. Preference writes use apply, so the promise
 * resolves before the disk write finishes.
 */
package com.vy.bridge

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager

import androidx.core.app.NotificationManagerCompat

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.vy.MainActivity
import com.vy.MainApplication

import app.util2.NonceOnlyDeviceAttestator

class NSBNativeBridge (reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(
                reactContext
        ){
    @ReactMethod
    fun saveUserSelectedLanguage(language: String, promise: Promise) {
        Log.d("ReactNative"," User changed language to: $language")
        val sharedPref = MainApplication.getNsbPreferences().edit()
        sharedPref.putString("c57c792ef1fb44fab6aac35b6dd02189", language)
        sharedPref.apply()
        promise.resolve(true)
    }

    // Returns the current set brightness of screen
    @ReactMethod
    fun getScreenBrightness(promise: Promise) {
        Log.d("ReactNative","getScreenBrightness")
        val activity = currentActivity
        if (activity == null) {
            // Rejecting instead of resolving lets JavaScript see an error when no activity is
            // attached.
            promise.reject(Error("Unable to get current activity"))
            return
        }
        val layoutParams = activity.window.attributes
        // This is the window override value; -1, the WindowManager default, means no override, so
        // the system brightness applies.
        promise.resolve(layoutParams.screenBrightness)
        Log.d("ReactNative","getScreenBrightness returning " +layoutParams.screenBrightness)
    }

    @ReactMethod
    fun setScreenBrightness(brightnessValue: Float) {
        Log.d("ReactNative","setScreenBrightness with: $brightnessValue")
        val activity = currentActivity ?: return
        // Window attributes have to be changed on the UI thread, while React methods run on the
        // native modules thread.
        activity.runOnUiThread {
            val layoutParams = activity.window.attributes
            // Values from 0 to 1 set the window's own brightness; a negative value hands control
            // back to the system setting.
            layoutParams.screenBrightness = brightnessValue
            activity.window.attributes = layoutParams
        }
    }

    @ReactMethod
    fun blockScreenshots() {
        Log.d("React Native", "Blocking screenshots")
        val activity = currentActivity ?: return
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays until
        // unblockScreenshots clears it.
        activity.runOnUiThread { activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) }
    }

    @ReactMethod
    fun unblockScreenshots() {
        Log.d("React Native", "Unblocking screenshots")
        val activity = currentActivity ?: return
        activity.runOnUiThread { activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }

    @ReactMethod
    fun setReactNativeHasLoaded() {
        // Readiness is reported 300 ms later on the main thread, and only if the current activity
        // is a MainActivity.
        Handler(Looper.getMainLooper()).postDelayed({
            val activity = currentActivity as? MainActivity
            activity?.setAppReady(true)
            Log.d("React Native", "React Native is ready")
        }, 300)
    }

    @ReactMethod
    fun getSharedHeaders(promise: Promise) {
        val headersMap = NonceOnlyDeviceAttestator.headersMap
        val map = Arguments.createMap()

        // Each header pair is copied into a WritableMap so it crosses the bridge as a JavaScript
        // object.
        for ((key, value) in headersMap) {
            map.putString(key, value)
        }
        promise.resolve(map)
    }

    @ReactMethod
    fun getNativeAppVersion(promise: Promise) {
        promise.resolve("17.13.6")
    }

    @ReactMethod
    fun hasPushPermissionForApp(promise: Promise) {
        Log.d("React Native","hasPushPermissionForApp")
        promise.resolve(NotificationManagerCompat.from(MainApplication.getAppContext()).areNotificationsEnabled())
    }

    @ReactMethod
    fun saveBasicUserInfoInNative(
            username: String,
            password: String,
            loginToken: String,
            userId: String,
            promise: Promise
    ) {
        // A non-numeric userId makes toInt throw before anything is written.
        val userIDInt = userId.toInt()

        val sharedPref = MainApplication.getNsbPreferences().edit()
        // The token and numeric id are stored under fixed keys that
        // UserAuthentication.deleteTokens removes on logout.
        sharedPref.putString("11615ac427ae6a19d24e7380ef13dac5", loginToken)
        sharedPref.putInt("8322def7e9ec4236856b3a7f125cafe7", userIDInt)
        sharedPref.apply()

        promise.resolve(true)
    }

    override fun getName(): String {
        return "NSBNativeBridge"
    }

    private var hasResolvedLocationOnceForCurrentCall = false
}
