/*
 * Builds a display name for the device from the build manufacturer and model, joined by a space.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;

import org.jetbrains.annotations.NotNull;

public final class DeviceInfo {

    @NotNull
    public static final DeviceInfo instance = new DeviceInfo();

    private DeviceInfo () {}

    @NotNull
    public final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String phoneDescription = manufacturer != null ? manufacturer + " " : "";
        String model = Build.MODEL;
        phoneDescription = model != null ? phoneDescription + model : phoneDescription;
        // Reached only when both values are null. When only the model is null, the result keeps a
        // trailing space, as in "Maker ".
        if (Intrinsics.areEqual(phoneDescription, "")) {
            phoneDescription = "Unknown device name";
        }
        return phoneDescription;
    }

}
