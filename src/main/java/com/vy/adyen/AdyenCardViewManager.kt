/*
 * Manages a React Native card input view. The paymentMethod and publicKey props are checked and
 * stored in fields. After each batch of prop updates, onAfterUpdateTransaction combines both
 * fields with the current activity into a component, hands it to the view and observes its output.
 * Output is forwarded to JavaScript as onChange or onError events addressed by the view id. Both
 * props must be set before a batch ends; a missing prop or activity, bad JSON or a non-"scheme"
 * method throws after logging.
 */
package com.vy.adyen

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.adyen.checkout.base.model.paymentmethods.PaymentMethod
import com.adyen.checkout.base.model.payments.request.PaymentComponentData
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.uimanager.m0
import com.vy.utils.LocaleUtil
import f.a.a.b.e_2
import f.a.a.c.c_2
import f.a.a.c.d_2
import f.a.a.c.h_2
import org.json.JSONException
import org.json.JSONObject

class AdyenCardViewManager(private val reactContext: ReactContext) : SimpleViewManager<h_2>() {
  private var cardConfiguration: d_2? = null
  /**
   * Set only once the JSON parses and its type is "scheme"; until both props arrive,
   * onAfterUpdateTransaction throws.
   */
  private var paymentMethod: PaymentMethod? = null

  private val environment = if ("production" == "production") f.a.a.d.a.d_2.g0 else f.a.a.d.a.d_2.f0

  /**
   * Built once per manager from the context, the environment and LocaleUtil.getLocale();
   * setPublicKey gives it each new key.
   */
  private val cardConfigurationBuilder =
    d_2.b_2(reactContext).d(environment).f(LocaleUtil.getLocale())

  companion object {
    const val REACT_NAME = "AdyenCardViewNative"
  }

  /**
   * These names must match the strings passed to receiveEvent in onChange and onError, or
   * JavaScript gets no events.
   */
  override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, MutableMap<String, MutableMap<String, String>>> {
    return MapBuilder.of<String, MutableMap<String, MutableMap<String, String>>>(
      "onChange",
      MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onChange")),
      "onError",
      MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onError"))
    )
  }

  override fun getName(): String {
    return REACT_NAME
  }

  /**
   * Both values arrive in JavaScript as strings: isValid is "true" or "false", and
   * paymentComponentData is JSON text or null.
   */
  fun onChange(isValid: Boolean, data: JSONObject?, viewId: Int) {
    val event = Arguments.createMap()
    event.putString("isValid", isValid.toString())
    event.putString("paymentComponentData", data?.toString())
    reactContext.getJSModule(RCTEventEmitter::class.java)
      .receiveEvent(viewId, "onChange", event)
  }

  fun onError(errorMessage: String, viewId: Int) {
    val event = Arguments.createMap()
    event.putString("error", errorMessage)
    reactContext.getJSModule(RCTEventEmitter::class.java)
      .receiveEvent(viewId, "onError", event)
  }

  @ReactProp(name = "paymentMethod")
  fun setPaymentMethod(view: h_2, paymentMethodJson: String?) {
    if (paymentMethodJson == null) {
      Log.e(
        "ReactNative.AdyenCard",
        "PaymentMethod is null"
      )
      throw Exception("PaymentMethod is null")
    }

    // Parse paymentMethod as JSONObject
    val jsonObject: JSONObject
    try {
      jsonObject = JSONObject(paymentMethodJson)
    } catch (e: JSONException) {
      Log.e(
        "ReactNative.AdyenCard",
        "JSON parsing failed, with error: $e"
      )
      throw Exception("Unable to cast to JSONObject")
    }

    // Create the PaymentMethod
    val method =
      PaymentMethod.SERIALIZER.deserialize(jsonObject)

    if (method.type != "scheme") {
      Log.e(
        "ReactNative.AdyenCard",
        "Error with scheme, with $method"
      )
      throw Exception("This view only supports scheme")
    }

    this.paymentMethod = method
  }

  @ReactProp(name = "publicKey")
  fun setPublicKey(view: h_2, publicKey: String?) {
    if (publicKey == null) {
      Log.e(
        "ReactNative.AdyenCard",
        "PublicKey is null"
      )
      throw Exception("PublicKey is null")
    }
    // Build the cardConfiguration
    this.cardConfiguration =
      cardConfigurationBuilder.e(publicKey).c()
  }


  override fun createViewInstance(reactContext: m0): h_2 {
    return h_2(reactContext)
  }

  /**
   * Repeats the whole setup after every batch of prop updates, so each later prop change registers
   * new observers.
   */
  override fun onAfterUpdateTransaction(view: h_2) {
    if (reactContext.currentActivity == null) {
      Log.e(
        "ReactNative.AdyenCard",
        "The activity was null"
      )
      throw Exception("The activity was null")
    }

    val activity = reactContext.currentActivity as FragmentActivity

    super.onAfterUpdateTransaction(view)

    // Check if this view can be started
    if (cardConfiguration == null || paymentMethod == null) {
      Log.e(
        "ReactNative.AdyenCard",
        "CardConfiguration or PaymentMethod is null"
      )
      throw Exception("CardConfiguration or PaymentMethod is null")
    }

    // Create cardComponent with the paymentMethod and the cardConfiguration
    try {
      val component =
        f.a.a.c.a_2.m.a(activity, paymentMethod!!, cardConfiguration!!)
      (component as f.a.a.c.a_2).u(false)
      view.d(component, activity)

      // Setup events
      component.q(activity, Observer<c_2> {
        // Data is serialized only when it.b() is true. For example, an emission where b() is false
        // sends isValid "false" with null data, and a null emission sends nothing.
        if (it?.b() == true) {
          // Serialize the data from the component
          val paymentComponentData =
            PaymentComponentData.SERIALIZER.serialize(it.a())
          onChange(it.b(), paymentComponentData, view.id)
        } else {
          if (it != null) {
            onChange(it.b(), null, view.id)
          }
        }
      })
      component.r(activity, Observer<e_2> {

        onError(it.a(), view.id)
      })
    } catch (e: Exception) {
      // Any setup failure is rethrown as a new Exception that carries the original's text.
      Log.e(
        "ReactNative.AdyenCard",
        "Could not start, with exception: $e"
      )
      throw Exception("Could not start, with exception: $e")
    }
  }
}
