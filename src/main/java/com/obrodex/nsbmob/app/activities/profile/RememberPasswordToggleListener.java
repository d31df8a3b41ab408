package com.obrodex.nsbmob.app.activities.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.obrodex.nsbmob.app.dialogs.DialogUtils;

/**
 * Turning the toggle on asks for the password and has it confirmed by the backend
 * (ProfileMain.changePassword); any answer but OK turns it back off. Turning it off removes the
 * stored choice.
 */
class RememberPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final ProfileMain profile;
    private final SharedPreferences settings;

    RememberPasswordToggleListener(ProfileMain profile, SharedPreferences settings) {
        this.profile = profile;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            DialogUtils.createPasswordDialog(null, null, profile, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        profile.changePassword(DialogUtils.getPassword((Dialog) dialog));
                    } else {
                        profile.rememberPasswordToggle.setChecked(false);
                    }
                }
            }).show();
        } else {
            settings.edit().remove("1219eca2afc2b4ed181f76f20124c300").remove("21555df3ea21656ba82804ab3f09aebe").apply();
        }
    }
}
