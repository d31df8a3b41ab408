package com.vy.adyen

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.base.model.payments.response.Action
import com.facebook.react.bridge.Promise
import f.a.a.b.e_2

/**
 * Runs a 3-D Secure 2 action (device fingerprint or challenge): its result resolves the promise
 * under detailsKey (see [settle]); an error rejects it.
 */
object ThreeDsHandler {
  fun start(activity: FragmentActivity, action: Action, detailsKey: String, promise: Promise) {
    val component = Adyen3DS2Component()
    component.observe(activity, Observer<String> { settle(promise, action, detailsKey, it) })
    component.observeErrors(activity, Observer<e_2> { promise.reject(java.lang.Error(it.a())) })
    component.handleAction(activity, action)
  }
}
