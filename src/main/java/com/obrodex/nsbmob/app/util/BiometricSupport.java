package com.obrodex.nsbmob.app.util;

import android.content.Context;

import moe.feng.support.biometricprompt.k;

/**
 * Whether the device can confirm the customer by fingerprint, as the biometric prompt library
 * tells it.
 */
public class BiometricSupport {

    public static boolean isAvailable(Context context) {
        return k.isAvailable(context);
    }
}
