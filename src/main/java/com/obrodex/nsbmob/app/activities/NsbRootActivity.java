/*
 * Base activity for the app's screens. It sets up the action bar so the home button returns to the
 * dashboard, and it offers helpers for titles, for opening the dashboard or profile screens, and
 * for alert dialogs. On every resume and pause it records a timestamp in the NSB_Preferences
 * shared preferences. It creates a new nsb_session_key whenever more than five minutes have passed
 * since the previous record. A BlacklistReceiver built with this activity is registered for
 * NSB_BLACK_LIST broadcasts in onResume and unregistered in onPause, so subclasses overriding
 * either must call super.
 */
package com.obrodex.nsbmob.app.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.main.Dashboard;
import com.obrodex.nsbmob.app.activities.profile.ProfileLogin;
import com.obrodex.nsbmob.app.activities.profile.ProfileMain;
import com.obrodex.nsbmob.app.model.ErrorTextDto;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class NsbRootActivity extends FragmentActivity {

    /**
     * Used for Blacklist handling
     */
    private BroadcastReceiver blacklistReceiver = new BlacklistReceiver(this);

    /**
     * On create: Activate home button in actionbar
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar, so the setup is skipped in
        // that case.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Remove icon from header
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * On Resume: Save current timestamp, register the blacklist receiver
     */
    @Override
    protected void onResume() {
        super.onResume();
        saveSessionTimestamp();
        // Registration is paired with the unregister in onPause, so the receiver gets broadcasts
        // only while this screen is resumed.
        registerReceiver(blacklistReceiver, new IntentFilter("NSB_BLACK_LIST"));
    }

    /**
     * On Pause: Save current timestamp, unregister the blacklist receiver
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveSessionTimestamp();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it keeps onPause from crashing and only logs the failure.
            unregisterReceiver(blacklistReceiver);
        } catch (Exception e) {
            Log.e("RAILWAY", "unable to remove receiver");
        }
    }

    protected final void setActionBarTitle(final String actionBarTitle) {
        // A null title leaves the current action bar title in place.
        if (actionBarTitle != null) {
            getActionBar().setTitle(actionBarTitle);
        }
    }

    protected final void setActionBarTitleRes(final int actionBarTitle) {
        setActionBarTitle(getString(actionBarTitle));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean toReturn;
        switch (item.getItemId()) {
        case android.R.id.home:
            // App icon in action bar clicked; goto dashboard
            finishToDashboard();
            toReturn = true;
            break;
        default:
            toReturn = super.onOptionsItemSelected(item);
            break;
        }
        return toReturn;
    }

    /**
     * Goes to the dashboard screen, cleans up. Finishes
     */
    protected void finishToDashboard() {
        openDashboard();
        finish();
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, if a Dashboard is already in the task, the activities above
     * it are closed and that instance receives the intent through onNewIntent instead of a new one
     * being created. NO_ANIMATION suppresses the transition.
     */
    public final void openDashboard() {
        final Intent intent = new Intent(this, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Picks ProfileMain when isLoggedIn is true and ProfileLogin otherwise. Both launches use the
     * same flags, adding NEW_TASK to the clear-top, single-top behaviour used for the dashboard.
     */
    public void openProfile(final boolean isLoggedIn) {
        if (isLoggedIn) {
            final Intent intent = new Intent(this, ProfileMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            final Intent intent = new Intent(this, ProfileLogin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Keeps track of which session this device is within, stored in shared preferences. - A new session is started after 5 minutes of inactivity.
     */
    protected final void saveSessionTimestamp() {

        final long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        final SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the very first call always finds a gap over five minutes
        // and creates a session key.
        final long previousTimeMillis = sharedPrefs.getLong("session_last_used", 0);

        final SharedPreferences.Editor editor = sharedPrefs.edit();

        // Check if the last use was more than five minutes ago
        final long fiveMinutes = 5 * 60 * 1000;
        // Example: last use at 1,000,000 ms and now at 1,200,000 gives 200,000, which is within
        // 300,000, so the key stays. Now at 1,400,000 gives 400,000, so a new key is hashed. A gap
        // of exactly 300,000 keeps the session because the test is strict.
        if (currentTimeMillis - previousTimeMillis > fiveMinutes) {
            // Start new session
            editor.putLong("session_last_used", currentTimeMillis);
            editor.putString("nsb_session_key", NsbRootActivity.sessionKeyHash(currentTimeMillis));
        } else {
            // keep previous session, just update session_last_used
            editor.putLong("session_last_used", currentTimeMillis);
        }
        // commit writes synchronously, and both branches update session_last_used, so inactivity
        // is measured from the latest resume or pause.
        editor.commit();
    }

    /**
     * Derives the session key from the start time. The long time is passed as a float, turned into
     * its decimal string and hashed with MD5, and each digest byte is appended as hex through
     * Integer.toHexString. The 0xFF mask turns a negative byte such as -1 into 255, appended as
     * ff, instead of a sign-extended int. If MD5 is unavailable, the stack trace is printed and
     * the empty string is returned.
     */
    private static String sessionKeyHash(final float sessionStartTime) {
        String hashOut = "";
        try {

            final String stringToHash = String.valueOf(sessionStartTime);
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(stringToHash.getBytes());
            final byte messageDigest[] = digest.digest();

            final StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; ++i) {
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            }
            hashOut = hexString.toString();

        } catch (final NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
            hashOut = "";
        }
        return hashOut;
    }

    /**
     * Logged-in state is only the presence of a userhash string in NSB_Preferences; its value is
     * not checked.
     */
    protected final boolean isLoggedIn() {
        final SharedPreferences sharedPrefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        final String userHash = sharedPrefs.getString("userhash", null);
        return userHash != null;
    }

    /**
     * A cancelable dialog whose positive and negative buttons are handled by
     * ChangeSettingsListener and ContinueListener, each given this activity.
     */
    public void showConnectionErrorDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_text_no_connection).setTitle(R.string.dialog_title_no_connection).setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.dialog_button_change_settings, new ChangeSettingsListener(this))
                .setNegativeButton(R.string.dialog_button_continue, new ContinueListener(this));
        final AlertDialog alert = builder.create();
        alert.show();
    }

    protected final void showErrorDialog(final ErrorTextDto errorTextDto) {
        // The error texts carried by the DTO are merged into one string by JourneyFormatter before
        // display.
        final String errorMessage = JourneyFormatter.formatErrorTexts(errorTextDto.getErrorTexts());
        showMessageDialog(errorMessage);
    }

    protected final void showMessageDialog(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because setCancelable is false, back presses and outside taps do not dismiss the dialog;
        // the OK button dismisses it and also invokes OkListener.
        builder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.ok), new OkListener(this)).setIcon(R.drawable.ic_alert_icon);
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
