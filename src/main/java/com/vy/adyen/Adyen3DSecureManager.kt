/*
 * Exposes a runAction method to React Native that takes a payment action as a JSON string, parses
 * it and passes it on by its type: to RedirectHandler, or to ThreeDsHandler with a type-specific
 * key. The caller's promise goes along so that the handler can settle it. A missing activity,
 * invalid JSON or an unsupported type is logged and the promise is rejected instead of an
 * exception being thrown.
 */
package com.vy.adyen

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.adyen.checkout.base.model.payments.response.Action
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import org.json.JSONException
import org.json.JSONObject

class Adyen3DSecureManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  @ReactMethod
  fun runAction(actionString: String, promise: Promise) {
    if (currentActivity == null) {
      Log.e("ReactNative.3DSecureMan", "The activity was null")
      promise.reject(java.lang.Error("The activity was null"))
      return
    }

    // Assumes the current activity is a FragmentActivity; any other kind throws ClassCastException
    // here instead of rejecting the promise.
    val activity = currentActivity as FragmentActivity

    // Parse action as JSONObject
    val jsonObject: JSONObject

    try {
      jsonObject = JSONObject(actionString)
    } catch (e: JSONException) {
      Log.e("ReactNative.3DSecureMan", "JSON parsing failed, with error: $e")
      promise.reject(java.lang.Error("Unable to cast to JSONObject"))
      return
    }

    // Create an action from the JSONObject
    val action = Action.SERIALIZER.deserialize(jsonObject)

    // Call the appropriate action
    when (action.type) {
      "redirect" -> RedirectHandler.start(activity, action, null, promise)
      "threeDS2Challenge" -> ThreeDsHandler.start(
        activity,
        action,
        "threeds2.challengeResult",
        promise
      )
      "threeDS2Fingerprint" -> ThreeDsHandler.start(
        activity,
        action,
        "threeds2.fingerprint",
        promise
      )
      else -> {
        Log.e(
          "ReactNative.3DSecureMan",
          "The action type: ${action.type} is not supported in this function"
        )
        promise.reject(java.lang.Error("The action type: ${action.type} is not supported in this function"))
        return
      }
    }
  }

  /**
   * JavaScript finds this module through NativeModules under this exact name, so renaming it
   * breaks the callers.
   */
  override fun getName(): String {
    return "Adyen3DSecureManager"
  }
}
