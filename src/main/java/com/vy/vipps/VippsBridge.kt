/*
 * Lets React Native JavaScript start a Vipps payment by launching VippsPaymentActivity with the
 * payment deep link carried as an intent extra.
 */
package com.vy.vipps

import android.content.Intent
import android.net.Uri

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import com.obrodex.nsbmob.app.vipps.reactnative.VippsPaymentActivity

class VippsBridge(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "VippsBridge"

    @ReactMethod
    fun initiatePayment(deepLink: String, promise: Promise) {
        val context = currentActivity
        // Without a foreground activity there is nothing to start from, so the promise is rejected
        // with the code ACTIVITY_DOES_NOT_EXIST.
        if (context == null) {
            promise.reject("ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
            return
        };

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        val vippsPaymentIntent = Intent(context, VippsPaymentActivity::class.java)
        vippsPaymentIntent.putExtra("vippsPaymentIntent", intent)
        context.startActivity(vippsPaymentIntent)

        // Resolves as soon as the activity is launched and says nothing about whether the payment
        // succeeded.
        promise.resolve(null);
    }
}
