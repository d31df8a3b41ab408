package com.obrodex.nsbmob.app.constants;

/**
 * Keys of values kept in the "NSB_Preferences" shared preferences.
 */
public final class PreferenceKeys {

    /** Random text made once on the first start. */
    public static final String RANDOM_STRING_KEY = "randomString";

    /** Time in milliseconds when init data was last saved. */
    public static final String KEY_LAST_UPDATE_CHECK = "lastUpdateCheck";

    /** Time in milliseconds when the last full masterdata download started. */
    public static final String KEY_LAST_FULL_UPDATE = "lastFullUpdate";

    private PreferenceKeys() {
    }
}
