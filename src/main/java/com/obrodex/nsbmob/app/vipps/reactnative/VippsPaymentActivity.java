/*
 * Short-lived activity with two jobs. It opens the outside payment app from a vippsPaymentIntent
 * extra, or, when started with a data URI containing "vipps", sends that URI to React Native
 * JavaScript as a VIPPS_CALLBACK event. Each onResume handles the current intent once and then
 * finishes. The URI is URL-decoded, and an ampersand directly after the first "vipps" is turned
 * into a question mark before emitting. No activity result is set, so the callback reaches only
 * JavaScript, and only if a ReactContext exists.
 */
package com.obrodex.nsbmob.app.vipps.reactnative;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import no.nsb.app.NSBReactNativeApplication;

public class VippsPaymentActivity extends Activity {

    static String TAG = "Vipps";
    static String callbackEventName = "VIPPS_CALLBACK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (hasPaymentIntent(intent)) {
            // hasPaymentIntent has already ensured that extras is not null.
            Intent paymentIntent = toExternalIntent(extras.get("vippsPaymentIntent"));
            if (paymentIntent != null) {
                Log.d(TAG, "Open Vipps-app");
                startActivity(paymentIntent);
            } else {
                Log.w(TAG, "VippsPaymentActivity called with unknown intent");
            }
        } else if (isVippsCallback(intent)) {
            Log.i(TAG, "Got Vipps callback URL: " + intent.getDataString());
            emitCallbackEvent(intent.getDataString());
        } else {
            Log.w(TAG, "VippsPaymentActivity called with unknown intent");
        }
        // Finishes in every branch, even right after starting the payment app.
        finish();
    }

    private void emitCallbackEvent(String url) {
        // Assumes the Application is an NSBReactNativeApplication; any other type throws
        // ClassCastException.
        ReactContext reactContext = ((NSBReactNativeApplication) getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // Null until React Native has created its context; in that case the callback URL is
        // dropped.
        if (reactContext == null) {
            Log.e(TAG, "ReactContext was null, unable to emit event");
        } else {
            Log.d(TAG, "Emitting event");
            try {
                // The same string was already decoded successfully in isVippsCallback, so no
                // IllegalArgumentException is expected here.
                url = URLDecoder.decode(url, "UTF-8");
                // Example: in x/vipps&a=1 the first vipps starts at index 2, so this index is 7.
                // That position holds the ampersand, and the URL becomes x/vipps?a=1.
                int endIndexOfVippsString = url.indexOf("vipps") + 5;

                // The length check keeps charAt in range when vipps ends the string; only the
                // first occurrence is examined.
                if (url.length() > endIndexOfVippsString && url.charAt(endIndexOfVippsString) == '&') {
                    String firstPart = url.substring(0, endIndexOfVippsString);
                    String lastPart = url.substring(endIndexOfVippsString + 1);

                    url = firstPart + "?" + lastPart;
                }

                Log.d(TAG, url);
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(callbackEventName, url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasPaymentIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Only the presence of the key is checked; toExternalIntent checks the type of the value.
        if (extras == null || !extras.containsKey("vippsPaymentIntent")) {
            return false;
        }
        return true;
    }

    private Intent toExternalIntent(Object extra) {
        if (!(extra instanceof Intent)) {
            return null;
        }
        Intent target = (Intent) extra;
        target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ComponentName component = target.resolveActivity(getPackageManager());
        if (component != null && getPackageName().equals(component.getPackageName())) {
            return null;
        }
        return target;
    }

    private boolean isVippsCallback(Intent intent) {
        if (intent.getData() == null) {
            return false;
        }
        try {
            // Checks whether the decoded uri from the intent contains "vipps" anywhere
            return URLDecoder.decode(intent.getDataString(), "UTF-8")
                    .contains("vipps");
        } catch (UnsupportedEncodingException e) {
            // Shouldn't happen, UTF-8 is a known charset
            Log.e("NSB", e.toString(), e);
            return false;
        } catch (IllegalArgumentException e) {
            // Malformed percent-encoding, so not a callback
            Log.w(TAG, "Could not decode data URI", e);
            return false;
        }
    }
}
