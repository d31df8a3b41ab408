package com.vy.vipps

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.vy.MainApplication

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * A bridge helping passing Vipps callback events through to the React Native
 * JS side of the application.
 *
 * When started with a payment intent it opens the Vipps app; when started
 * with a Vipps callback URL it emits that URL as an event to the JS side.
 */
class VippsPaymentActivity : Activity() {
    companion object {
        private val tag = "Vipps"
        /**
         * This event name must match the listener on the JS side.
         */
        private val callbackEvent = "VIPPS_CALLBACK"
    }
    
    private fun emitCallbackEvent(url: String?) {
        val host = (this.application as MainApplication).reactNativeHost
        val context = host.reactInstanceManager.currentReactContext
        
        // If React Native is not running, the callback is dropped.
        if (context == null) {
            Log.e(tag, "ReactContext was null, unable to emit event");
            return;
        }

        Log.d(tag, "Emitting event")

        try {
            // Decoding first turns encoded delimiters into real ones, so the '&' check below can
            // see them.
            var urlToReturn = URLDecoder.decode(url, "UTF-8");
            
            // Replaces an '&' directly after "vipps" with '?', so that the
            // rest of the URL reads as a query string.
            val vippsIndex      = urlToReturn.indexOf("vipps");
            val afterVippsIndex = vippsIndex + 5;

            if (urlToReturn.length > afterVippsIndex && urlToReturn[afterVippsIndex] == '&') {
                urlToReturn = urlToReturn.substring(0, afterVippsIndex) +
                            '?' +
                            urlToReturn.substring(afterVippsIndex + 1);
            }
            
            Log.d(tag, urlToReturn)

            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(callbackEvent, urlToReturn);
        } catch(e: UnsupportedEncodingException) {
            e.printStackTrace();
        }
    }

    /**
     * True when the decoded data URI contains "vipps" anywhere.
     */
    private fun hasVippsCallback(i: Intent): Boolean {
        if (i.data == null) {
            return false
        }

        try {
            val data = URLDecoder.decode(i.dataString, "UTF-8")

            if (data.contains("vipps")) {
                return true
            }
        } catch (e: UnsupportedEncodingException) {
            Log.e("NSB", e.toString(), e)
        } catch (e: IllegalArgumentException) {
            Log.w(tag, "Could not decode data URI", e)
        }

        return false
    }

    private fun hasPaymentIntent(i: Intent) =
        i.extras?.containsKey("vippsPaymentIntent") ?: false

    override fun onResume() {
        super.onResume()
        val i = intent
        val extras = i.extras


        // The payment extra is checked first, so an intent carrying both is treated as a payment
        // launch.
        if (hasPaymentIntent(i)) {
            Log.d(tag, "Open Vipps-app")
            val paymentUri = (extras?.get("vippsPaymentIntent") as? Intent)?.data
            if (paymentUri != null) {
                startActivity(Intent(Intent.ACTION_VIEW, paymentUri))
            } else {
                Log.w(tag, "Payment intent without deep link")
            }
        } else if (hasVippsCallback(i)) {
            Log.i(tag, "Got Vipps callback URL: ${i.dataString}")
            emitCallbackEvent(i.dataString);
        } else {
            Log.w(tag, "VippsPaymentActivity called with unknown intent");
        }

        // The activity only relays intents, so it finishes on every path.
        finish()
    }
}
