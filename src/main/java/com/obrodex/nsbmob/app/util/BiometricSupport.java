package com.obrodex.nsbmob.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import moe.feng.support.biometricprompt.BiometricPromptCompat;

/**
 * Whether the device can confirm the customer by fingerprint, as the biometric prompt library
 * tells it.
 */
public class BiometricSupport {

    public static boolean isAvailable(Context context) {
        return BiometricPromptCompat.isAvailable(context);
    }

    /** The stand-in's sensor is there only when it is available. */
    public static boolean isHardwareSupported(Context context) {
        return BiometricPromptCompat.isAvailable(context);
    }

    /** The stand-in has a finger enrolled only when it is available. */
    public static boolean hasEnrolledFingerprints(Context context) {
        return BiometricPromptCompat.isAvailable(context);
    }

    /** The key store's fingerprint-bound keys need Android 6. */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isPermissionGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canUseBiometrics(Context context) {
        return isHardwareSupported(context) && hasEnrolledFingerprints(context) && isSdkSupported() && isPermissionGranted(context);
    }
}
