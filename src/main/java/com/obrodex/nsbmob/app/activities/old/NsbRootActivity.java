/*
 * Base screen for the older activities. onCreate sets up the action bar's tinted back arrow and
 * sends one analytics screen view. Each onResume records the active time, starts the masterdata
 * and station updates when due, and listens for the "NSB_BLACK_LIST" broadcast. onPause removes
 * that receiver and records the time again, so the receiver lives only between onResume and
 * onPause. Subclasses get helpers for titles, the no-connection dialog and the up button, and can
 * override finishOnHomePressed to change what the back arrow does.
 */
package com.obrodex.nsbmob.app.activities.old;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.ErrorTextDto;
import com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService;
import com.obrodex.nsbmob.app.service.masterdata.UpdateStationsService;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import no.nsb.app.view.BottomNavigationActivity;

public class NsbRootActivity extends BottomNavigationActivity {
    /**
     * Turns a blacklist broadcast carrying an "error_text" extra into an error dialog.
     * canShowError is cleared on the first dialog and never reset, so each activity instance shows
     * at most one. A broadcast without the extra is ignored and doesn't use up that one dialog.
     */
    private BroadcastReceiver blackListReceiver = new BroadcastReceiver() {
        boolean canShowError = true;

        @Override
        public void onReceive(Context context, final Intent intent) {
            final ErrorTextDto errorText = (ErrorTextDto) intent.getSerializableExtra("error_text");
            if (errorText != null && canShowError) {
                this.canShowError = false;
                showErrorDialog(AppUtils.getLocalizedText(errorText.getErrorTexts()));
            }
        }
    };

    /**
     * setCancelable(false) means back or outside taps can't close this dialog; only the OK button
     * does.
     */
    protected void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).setIcon(R.drawable.ic_alert_icon);
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Refuse to run a debuggable build
        if ((getApplicationInfo().flags & 2) != 0) {
            finish();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.app_images_backbutton);
            drawable.setColorFilter(Color.parseColor("#00957A"), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
        }
        trackScreen();
    }

    /**
     * The screen name comes from a string resource whose name equals the activity's fully
     * qualified class name. getScreenName falls back to the simple class name when no such
     * resource exists.
     */
    private void trackScreen() {
        Tracker tracker = ((NSBApplication) getApplication()).getTracker();
        String name = getScreenName(getResources().getIdentifier(getClass().getName(), "string", getPackageName()));
        Log.d("GoogleAnalytics", "Tracking screen with name " + name);
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * getIdentifier returns 0 when no resource matches, which selects the class-name fallback.
     */
    private String getScreenName(int resId) {
        return resId == 0 ? getClass().getSimpleName() : getString(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        saveLastActiveTime();
        startMasterdataDownloadIfNeeded();
        startStationUpdateIfNeeded();
        // Paired with the unregister in onPause, so blacklist errors are only shown while this
        // screen is in the foreground.
        registerReceiver(this.blackListReceiver, new IntentFilter("NSB_BLACK_LIST"));
    }

    /**
     * Called from both onResume and onPause. Example: stored time 1,000,000 and now 1,200,000 give
     * an elapsed time of 200,000, which is within 300,000 ms, so only the timestamp is rewritten.
     * With nothing stored, the default 0 makes the elapsed time the whole current time, so the
     * hash is written on first run.
     */
    protected void saveLastActiveTime() {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NSB_Preferences", 0);
        long lastActiveTime = sharedPreferences.getLong("9c3015b1f8884412fb10749790991561", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        long elapsed = timeInMillis - lastActiveTime;
        // After more than five minutes away, also store a fresh hash of the current time
        if (elapsed <= 300000) {
            edit.putLong("9c3015b1f8884412fb10749790991561", timeInMillis);
        } else {
            edit.putLong("9c3015b1f8884412fb10749790991561", timeInMillis);
            edit.putString("cf2412d846fe4177e67cadba0e95aa7c", md5Hex(timeInMillis));
        }
        // commit writes synchronously, so the values are saved before the lifecycle callback
        // returns.
        edit.commit();
    }

    /**
     * Returns the MD5 digest of the value's decimal text as the hex strings of its bytes joined
     * together. If MD5 is unavailable, it returns an empty string.
     */
    private String md5Hex(float f) {
        try {
            String text = String.valueOf(f);
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(text.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                stringBuffer.append(Integer.toHexString(b & 255));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    /**
     * The extra asks for the init data only, unlike the forced full download started from the
     * customer service screen.
     */
    private void startMasterdataDownloadIfNeeded() {
        if (DownloadMasterdataService.isUpdateDue(getBaseContext())) {
            Intent intent = new Intent(this, DownloadMasterdataService.class);
            intent.putExtra("downloadInitDataOnly", true);
            DownloadMasterdataService.startDownload(this, intent);
        }
    }

    private void startStationUpdateIfNeeded() {
        if (UpdateStationsService.isStationUpdateNeeded()) {
            UpdateStationsService.startUpdate(this, new Intent(this, UpdateStationsService.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveLastActiveTime();
        // unregisterReceiver throws if the receiver isn't registered. The exception is logged and
        // swallowed so onPause always completes.
        try {
            unregisterReceiver(this.blackListReceiver);
        } catch (Exception unused) {
            Log.e("App", "Unable to remove receiver");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the action-bar up arrow. finishOnHomePressed is a hook subclasses
        // can override, and the item is still passed on to the superclass either way.
        if (menuItem.getItemId() == android.R.id.home) {
            finishOnHomePressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void finishOnHomePressed() {
        finish();
    }

    /**
     * A null title or a missing action bar leaves the current title unchanged.
     */
    protected void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (title != null && actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setActionBarTitleRes(int titleResId) {
        setActionBarTitle(getString(titleResId));
    }

    /**
     * The positive button opens the system wireless settings; the negative button only closes the
     * dialog.
     */
    protected void showNoConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_text_no_connection).setTitle(R.string.dialog_title_no_connection).setCancelable(true).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(R.string.dialog_button_change_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NsbRootActivity.this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                dialogInterface.cancel();
            }
        }).setNegativeButton(R.string.dialog_button_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public void disableHomeUpButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
