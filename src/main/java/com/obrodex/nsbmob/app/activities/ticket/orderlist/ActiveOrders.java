/*
 * Shows the signed-in user's current ticket orders, one fragment per order, taken from the local
 * ticket database, plus a second list of orders that can be downloaded. Each onResume runs the
 * same steps: show the loading view if CollectOrdersAndTicketService is running, start a sync when
 * a "userhash" is stored, register the local broadcast receiver and rebuild both lists. A sync
 * either runs OrderCollectorTask or starts the service, depending on a stored timestamp and the
 * force flag. Refresh arrives through onOrdersUpdated, the refresh menu item, or results from
 * started activities, and each path ends in reloadOrders, which repopulates the fragments.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.old.ticket.nfc.NfcReaderActivity;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService;
import com.obrodex.nsbmob.app.util.MessageDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActiveOrders extends NsbRootDbActivity implements
        OnClickListener, OrdersListener {

    private View                       loadingView;
    private String                     deviceKey;
    private String                     deviceResource;
    /**
     * Set in onActivityResult for request code 314, which runs before onResume, and read in
     * onPostResume so the extra reload happens once the activity is resumed.
     */
    private boolean                    refreshPending;
    /**
     * Read from the stored "nfcEnabled" setting; when false, every NFC control is hidden.
     */
    private boolean                    nfcEnabled;

    /**
     * Both lists are created on the first reload and then cleared and refilled in place, so they
     * are never null once reloadOrders has run.
     */
    private List<OrderHistoryDto>      activeOrders;
    private ArrayList<OrderHistoryDto> expiredOrders;

    private LinearLayout               activeListContainer;
    private LinearLayout               downloadListContainer;

    /**
     * Registered with LocalBroadcastManager only between onResume and onPause.
     */
    private BroadcastReceiver          receiver = new ActiveOrdersReceiver(this);

    /**
     * Shows a one-button dialog whose positive button is labelled with R.string.ok.
     */
    static void showMessageDialog(final ActiveOrders activity,
            final String title, final String message) {
        MessageDialogBuilder dialog = new MessageDialogBuilder(activity);
        dialog.setTitle(title).setMessage(message).setNegativeButton("")
                .setNeutralButton("")
                .setPositiveButton(activity.getString(R.string.ok));
        dialog.create().show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ticket_orderhistory_active_tab);

        setContentView(R.layout.ticket_notch_active_orders);

        activeListContainer = (LinearLayout) findViewById(R.id.activeTicketList);

        loadingView = findViewById(R.id.loading_progress);

        downloadListContainer = (LinearLayout) findViewById(R.id.downloadTicketList);

        findViewById(R.id.myExpieredTickets).setOnClickListener(this);

        findViewById(R.id.read_nfc).setOnClickListener(this);

        // The ticket alert is shown at most once per install: the flag is saved right after the
        // dialog appears, so later launches skip it.
        SharedPreferences showAlertSettings = getSharedPreferences(
                "NSB_Preferences", 0);
        if (!showAlertSettings.getBoolean(
                "preferenceDidShowTicketAlert", false)) {
            MessageDialogBuilder ticketAlert = new MessageDialogBuilder(this);
            ticketAlert.setTicketAlertTitle().setTicketAlertMessage()
                    .setTicketAlertNegativeButton()
                    .setTicketAlertNeutralButton();
            ticketAlert.create().show();
            Editor edit = showAlertSettings.edit();
            edit.putBoolean("preferenceDidShowTicketAlert", true);
            edit.commit();
        }

        final SharedPreferences sharedSettings = getSharedPreferences(
                "NSB_Preferences", 0);
        final Editor editor = sharedSettings.edit();
        final boolean ticketUpdateDone = sharedSettings.getBoolean(
                "ticketUpdateDone", false);
        final boolean showTicketUpdateInfo = sharedSettings.getBoolean(
                "showTicketUpdateInfo", false);
        final int retryNumber = sharedSettings.getInt(
                "ticketUpdateRetryNumber", 0);

        // The update task gets the stored retry count and an editor on the same preferences, and
        // it runs on each creation until "ticketUpdateDone" is stored as true.
        if (!ticketUpdateDone) {
            TicketUpdateTask updateTask = new TicketUpdateTask(this,
                    this, retryNumber, editor,
                    showTicketUpdateInfo);
            updateTask.execute();
        }

        SharedPreferences settings = getSharedPreferences(
                "NSB_Preferences", 0);
        deviceKey = settings.getString("nsb_device_key", null);
        deviceResource = settings.getString("deviceResource",
                null);

        nfcEnabled = settings.getBoolean("nfcEnabled", false);

        // Database cleanup runs before any list is read, so the first reloadOrders in onResume
        // sees the cleaned data.
        TicketDatabase.getInstance(this).cleanUp();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.pickupCodeContainer,
                new PickupCodeFragment());
        fragmentTransaction.commit();

        TextView readNfc = (TextView) findViewById(R.id.read_nfc);

        if (nfcEnabled) {
            findViewById(R.id.read_nfc_separator).setVisibility(View.VISIBLE);
            findViewById(R.id.read_nfc_title).setVisibility(View.VISIBLE);
            // NFC reading is offered only above API level 14 on a device that reports FEATURE_NFC.
            // In every other case the label becomes a not-supported message, its drawables are
            // cleared and the click listener is turned off.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (getPackageManager().hasSystemFeature(
                        android.content.pm.PackageManager.FEATURE_NFC)) {
                    readNfc.setOnClickListener(this);
                }
                else {
                    readNfc.setClickable(false);
                    readNfc.setText(getString(R.string.ticket_nod_not_supported_nfc));
                    readNfc.setCompoundDrawables(null, null, null, null);
                }
            }
            else {
                readNfc.setClickable(false);
                readNfc.setText(getString(R.string.ticket_nod_not_supported_android_verions));
                readNfc.setCompoundDrawables(null, null, null, null);
            }
        }
        else {
            findViewById(R.id.read_nfc_separator).setVisibility(View.GONE);
            findViewById(R.id.read_nfc_title).setVisibility(View.GONE);
            readNfc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        boolean isRunning = false;

        // The loading view follows whether the collecting service is running when the activity
        // comes back, so a sync started earlier still shows progress.
        for (RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (CollectOrdersAndTicketService.class.getName().equals(
                    service.service.getClassName())) {
                isRunning = true;
                break;
            }
        }

        // test if service is running or not
        if (isRunning) {
            showLoading();
        }
        else {
            hideLoading();
        }

        // The sync starts before the receiver is registered and before the local data is reloaded,
        // so the lists first show what is already stored.
        refreshIfLoggedIn();

        final IntentFilter getTicketsIntentFilter = new IntentFilter(
                "com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService.getTickets");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver,
                getTicketsIntentFilter);

        reloadOrders();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(this.receiver);
    }

    /**
     * Fragments left from an earlier populate in either container are removed in the same
     * transaction that adds the new ones, so repeated reloads don't stack duplicate rows. Active
     * orders get an ActiveOrderFragment tagged "a-" plus the order id, with deviceResource under
     * "referencesseed" and deviceKey under "devicereference". Downloadable orders get an
     * OrderDetailFragment tagged "d-" plus the order id. Any exception is logged and the
     * transaction is never committed.
     */
    private void populateFragments() {
        try {

            activeListContainer.removeAllViews();

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            final List<Fragment> existing = fragmentManager.getFragments();
            if (existing != null) {
                for (final Fragment old : existing) {
                    if (old != null && (old.getId() == activeListContainer.getId()
                            || old.getId() == downloadListContainer.getId())) {
                        fragmentTransaction.remove(old);
                    }
                }
            }

            // An empty list adds no fragments, so the container is left empty.
            for (final OrderHistoryDto active : activeOrders) {
                final ActiveOrderFragment f = new ActiveOrderFragment();
                final Bundle args = new Bundle();
                args.putSerializable("order_details", active);
                args.putString("referencesseed",
                        deviceResource);
                args.putString("devicereference",
                        deviceKey);
                f.setArguments(args);
                fragmentTransaction.add(activeListContainer.getId(), f,
                        "a-" + active.getOrderId());
            }

            downloadListContainer.removeAllViews();

            for (final OrderHistoryDto expired : expiredOrders) {
                final OrderDetailFragment e = new OrderDetailFragment();
                final Bundle args = new Bundle();
                args.putSerializable("order_details", expired);
                e.setArguments(args);
                fragmentTransaction.add(downloadListContainer.getId(), e, "d-"
                        + expired.getOrderId());
            }

            fragmentTransaction.commit();
        }
        catch (Exception e) {
            Log.e("NSB", "error in loading in new fragments", e);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (refreshPending) {
            reloadOrders();
        }

        refreshPending = false;
    }

    /**
     * Reads both lists from the database cursors, closing each cursor after it has been read
     * through, and then rebuilds the fragments.
     */
    final void reloadOrders() {

        if (activeOrders != null) {
            activeOrders.clear();
        }
        else {
            activeOrders = new ArrayList<OrderHistoryDto>();
        }

        final TicketDatabase db = TicketDatabase.getInstance(this);

        final Cursor activeCursor = db.getActiveOrders();

        while (activeCursor.moveToNext()) {
            activeOrders.add(TicketDatabase.orderFromCursor(activeCursor));
        }
        activeCursor.close();

        if (expiredOrders != null) {
            expiredOrders.clear();
        }
        else {
            expiredOrders = new ArrayList<OrderHistoryDto>();
        }

        final Cursor expiredCursor = db.getDownloadableOrders();

        while (expiredCursor.moveToNext()) {
            expiredOrders.add(TicketDatabase.orderFromCursor(expiredCursor));
        }
        expiredCursor.close();

        populateFragments();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.myExpieredTickets) {
            final Intent intent = new Intent(this, ExpiredOrders.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.read_nfc) {
            startActivity(new Intent(this, NfcReaderActivity.class));
        }
    }

    /**
     * Back calls finishOnHomePressed and then finishes this activity, and the event is consumed
     * instead of going to the default handler.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishOnHomePressed();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_with_refresh, menu);
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        // Removing the stored sync time makes lastRun read as 0 in syncOrders. That puts the gap
        // past the 20-minute window, so a logged-in user gets a full service sync.
        if (requestCode == 145
                && resultCode == RESULT_OK) {
            final SharedPreferences settings = this.getSharedPreferences(
                    "NSB_Preferences", 0);
            final Editor edit = settings.edit();
            edit.remove("collected_orderhistory_time");
            edit.commit();
            refreshIfLoggedIn();
        }
        else if (requestCode == 314
                && resultCode == RESULT_OK) {
            // Only sets the flag here; the reload itself waits for onPostResume.
            refreshPending = true;
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            final SharedPreferences settings = this.getSharedPreferences(
                    "NSB_Preferences", 0);
            final Editor edit = settings.edit();
            edit.remove("collected_orderhistory_time");
            // The forced sync starts only if the timestamp removal was committed.
            boolean success = edit.commit();
            if (success) {
                syncOrders(true);
            }
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A stored "userhash" is taken to mean a user is logged in; without one, nothing syncs.
     */
    private void refreshIfLoggedIn() {
        final SharedPreferences settings = this.getSharedPreferences(
                "NSB_Preferences", 0);
        final String userhash = settings.getString("userhash",
                null);
        if (userhash != null) {
            syncOrders(false);
        }
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The window is 1000*60*20 = 1,200,000 ms. Example: if the last run was 600,000 ms ago and
     * force is false, only OrderCollectorTask runs. If it was 1,500,000 ms ago, or force is true,
     * the service is started, but only while a "userhash" is stored. When no timestamp is stored,
     * lastRun defaults to 0, so the service path is taken.
     */
    private void syncOrders(boolean force) {
        final SharedPreferences settings = this.getSharedPreferences(
                "NSB_Preferences", 0);
        final long lastRun = settings.getLong(
                "collected_orderhistory_time", 0);
        final long now = Calendar.getInstance().getTimeInMillis();
        final String userhash = settings.getString("userhash",
                null);
        if (now - lastRun <= (1000 * 60 * 20) && !force) {
            final OrderCollectorTask collectTask = new OrderCollectorTask(this,
                    this);
            collectTask.execute();
        }
        else if (userhash != null) {
            this.startService(new Intent(this,
                    CollectOrdersAndTicketService.class));
            showLoading();
        }
    }

    @Override
    public final void onOrdersUpdated() {
        reloadOrders();
    }
}
