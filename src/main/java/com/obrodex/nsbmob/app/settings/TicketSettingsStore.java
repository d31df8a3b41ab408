/*
 * Writes into the shared NSB_Preferences file through static helpers. It uses commit, so each
 * write is finished when the method returns.
 */
package com.obrodex.nsbmob.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrodex.nsbmob.app.model.init.PicupCodeSettingsDto;

/**
 * Keeps the ticket settings that come with the masterdata init data.
 */
public final class TicketSettingsStore {

    /**
     * There are no instances; only the static methods are used.
     */
    private TicketSettingsStore() {
    }

    /**
     * A null dto leaves the stored settings unchanged.
     */
    public static void savePickupCodeSettings(Context context, PicupCodeSettingsDto settings) {
        if (settings == null) {
            return;
        }
        // The three pickup-code limits go in one edit, so they are saved together or not at all.
        preferences(context).edit()
                .putInt("pickupCodeNumberOfTries", settings.getNumberOfTries())
                .putInt("pickupCodeRetryIntervalMinutes", settings.getIntervalInMinutesBeforeRetry())
                .putInt("pickupCodeTriesLimitIntervalMinutes", settings.getIntervalInMinutesForNumberOfTriesLimit())
                .commit();
    }

    public static void saveCertificateVersion(Context context, int certificateVersion) {
        preferences(context).edit().putInt("certificateVersion", certificateVersion).commit();
    }

    /**
     * This is the same file that CustomerService keeps its login keys in.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    }
}
