package pushtoken

import com.obrodex.nsbmob.app.NSBApplication

/**
 * The Firebase push token, kept where the application and the token service keep it: in
 * "NSB_Preferences" under their key.
 */
object PushTokenStore {
    private const val KEY = "3d2023c074194ccc828f3c65b1f97115"

    @JvmStatic
    fun get(): String? = NSBApplication.getPreferences().getString(KEY, null)

    @JvmStatic
    fun put(token: String?) {
        NSBApplication.getPreferences().edit().putString(KEY, token).apply()
    }

    @JvmStatic
    fun saveToken(token: String) = put(token)

    @JvmStatic
    fun getPushToken(): String? = get()

    @JvmStatic
    fun clear() {
        NSBApplication.getPreferences().edit().remove(KEY).apply()
    }
}
