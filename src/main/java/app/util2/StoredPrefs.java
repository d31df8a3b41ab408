/*
 * Reports whether values exist in the app preferences under fixed keys. For the int, -1 means
 * absent; for the string, null or empty means absent.
 */
package app.util2;

import android.content.SharedPreferences;

import com.obrodex.nsbmob.app.NSBApplication;

import org.jetbrains.annotations.NotNull;

public final class StoredPrefs {

    @NotNull
    public static final StoredPrefs instance = new StoredPrefs();

    private StoredPrefs() { }

    public final boolean hasStoredInt() {
        // A stored value of exactly -1 therefore reads as absent.
        return (this.getStoredInt() != -1);
    }

    public final int getStoredInt() {
        SharedPreferences preferences = NSBApplication.getPreferences();
        return preferences.getInt(
                "8322def7e9ec4236856b3a7f125cafe7",
                -1
        );
    }

    public final boolean hasStoredString() {
        SharedPreferences preferences = NSBApplication.getPreferences();
        String hasStoredEventID = preferences.getString(
                "11615ac427ae6a19d24e7380ef13dac5",
                null

        );
        if (hasStoredEventID == null || hasStoredEventID.length() == 0) {
            return false;
        }
        return true;
    }
}
