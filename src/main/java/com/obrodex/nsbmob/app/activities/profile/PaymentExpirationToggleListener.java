package com.obrodex.nsbmob.app.activities.profile;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores whether the user wants a notice before the payment card expires; the notification
 * scheduler reads it.
 */
class PaymentExpirationToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final SharedPreferences settings;

    PaymentExpirationToggleListener(ProfileMain profile, SharedPreferences settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        settings.edit().putBoolean("notifyPaymentCardExpiration", isChecked).apply();
    }
}
