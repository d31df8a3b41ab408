package com.obrodex.nsbmob.app.activities.profile;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores whether the user wants a notice before the period ticket expires; the notification
 * scheduler reads it.
 */
class PeriodExpirationToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final SharedPreferences settings;

    PeriodExpirationToggleListener(ProfileMain profile, SharedPreferences settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        settings.edit().putBoolean("notifyPeriodTicketExpiration", isChecked).apply();
    }
}
