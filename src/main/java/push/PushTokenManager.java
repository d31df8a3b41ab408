package push;

import android.content.Context;

import com.obrodex.nsbmob.app.NSBApplication;

/**
 * The device's push token, as the token service stored it at its last refresh.
 */
public final class PushTokenManager {

    private PushTokenManager() {
    }

    /** The stored token, or null when none has been received yet. */
    public static String getPushToken() {
        return NSBApplication.getContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getString("3d2023c074194ccc828f3c65b1f97115", null);
    }
}
