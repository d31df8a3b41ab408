/*
 * Reports whether the app appears to run on an emulator by matching the build fingerprint, model
 * and hardware strings against known emulator markers; any single match is enough.
 */
package no.obnelin.abt.android.token.core.reactnative;

import android.os.Build;

final class EmulatorDetector {
    private EmulatorDetector() {
    }

    static boolean isRunningOnEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }
}
