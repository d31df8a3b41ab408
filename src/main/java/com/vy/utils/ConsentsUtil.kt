/*
 * Exposes setConsent to React Native JavaScript. It takes four boolean consent flags, maps them
 * onto Firebase Analytics consent types, applies them in a single call and settles the JS promise
 * with the outcome.
 */
package com.vy.utils

import android.util.Log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

class ConsentsUtil(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript looks this module up under exactly this name.
     */
    override fun getName(): String {
        return "ConsentsUtil"
    }

    @ReactMethod
    fun setConsent(consentSettings: ReadableMap, promise: com.facebook.react.bridge.Promise) {
        // All four keys are read before anything is applied. A missing or non-boolean key makes
        // getBoolean throw into the catch, which rejects the promise without setting any consent.
        try {
            val analyticsStorage = consentSettings.getBoolean("analytics_storage")
            val adStorage = consentSettings.getBoolean("ad_storage")
            val adUserData = consentSettings.getBoolean("ad_user_data")
            val adPersonalization = consentSettings.getBoolean("ad_personalization")

            // true maps to GRANTED and false to DENIED; for example, analytics_storage true with
            // ad_storage false grants analytics storage and denies ad storage.
            val settings = hashMapOf(
                    ConsentType.ANALYTICS_STORAGE to if (analyticsStorage) ConsentStatus.GRANTED else ConsentStatus.DENIED,
                    ConsentType.AD_STORAGE to if (adStorage) ConsentStatus.GRANTED else ConsentStatus.DENIED,
                    ConsentType.AD_USER_DATA to if (adUserData) ConsentStatus.GRANTED else ConsentStatus.DENIED,
                    ConsentType.AD_PERSONALIZATION to if (adPersonalization) ConsentStatus.GRANTED else ConsentStatus.DENIED
            )

            FirebaseAnalytics.getInstance(reactApplicationContext).setConsent(settings)
            Log.d("ConsentsUtil", "setConsent was successful")
            promise.resolve(null)
        } catch (e: Exception) {
            Log.e("ConsentsUtil", "setConsent had an error. $e")
            promise.reject(e)
        }
    }
}
