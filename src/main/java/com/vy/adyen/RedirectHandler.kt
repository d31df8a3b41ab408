package com.vy.adyen

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.adyen.checkout.base.model.payments.response.Action
import com.adyen.checkout.redirect.RedirectComponent
import com.facebook.react.bridge.Promise
import f.a.a.b.e_2
import org.json.JSONObject

/**
 * Runs a redirect action: the payment page opens in the browser, and the details the shopper
 * comes back with resolve the promise (see [settle]); an error rejects it.
 */
object RedirectHandler {
  fun start(activity: FragmentActivity, action: Action, detailsKey: String?, promise: Promise) {
    val component = RedirectComponent()
    component.observe(activity, Observer<JSONObject> { settle(promise, action, detailsKey, it) })
    component.observeErrors(activity, Observer<e_2> { promise.reject(java.lang.Error(it.a())) })
    component.handleAction(activity, action)
  }
}

/**
 * Resolves the promise with the JSON text {"details": ..., "paymentData": ...} for the payment
 * server's details call; the result goes under detailsKey when one is given, else it is the details.
 */
internal fun settle(promise: Promise, action: Action, detailsKey: String?, result: Any) {
  val details = if (detailsKey == null) result else JSONObject().put(detailsKey, result)
  promise.resolve(JSONObject().put("details", details).put("paymentData", action.paymentData).toString())
}
