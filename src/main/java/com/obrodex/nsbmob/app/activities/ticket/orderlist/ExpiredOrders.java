/*
 * Lists expired orders from the ticket database in a ListView through ExpiredOrdersAdapter, which
 * gets the expired-orders cursor, the stored device key and resource, and this activity as its
 * ActivityProvider. The cursor is read once, in onCreate. While the activity is resumed, a loading
 * view reflects whether CollectOrdersAndTicketService is running, and ExpiredOrdersReceiver
 * listens for the service's "getTickets" local broadcast.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService;

public class ExpiredOrders extends NsbRootDbActivity implements
        ActivityProvider {

    private View loadingView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ticket_orderhistory_expired_tab);
        setContentView(R.layout.ticket_order_list);

        loadingView = findViewById(R.id.loading_progress);

        ListView list = (ListView) findViewById(R.id.order_list);
        final TicketDatabase db = TicketDatabase.getInstance(this);
        // The adapter reads this cursor directly; it is queried only here, so the list shows the
        // data as it was when the activity was created.
        Cursor expiredCursor = db.getExpiredOrders();
        final SharedPreferences settings = this.getSharedPreferences(
                "NSB_Preferences", 0);
        // Either value is null when nothing is stored under its key, and it is passed to the
        // adapter unchanged.
        final String deviceKey = settings.getString(
                "nsb_device_key", null);
        final String deviceResource = settings.getString(
                "deviceResource", null);
        ExpiredOrdersAdapter adapter = new ExpiredOrdersAdapter(this,
                expiredCursor, deviceKey, deviceResource, this);
        list.setAdapter(adapter);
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

        // The running-service list is searched for the collecting service by class name, and the
        // loop stops at the first match.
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
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        else {
            hideLoading();
        }

        // The service sends its broadcast through LocalBroadcastManager, so the receiver is
        // registered there, from onResume to onPause, paired with the unregister there.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService.getTickets"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Field initializers run before onCreate, so the receiver exists before the first onResume
     * registers it.
     */
    private BroadcastReceiver receiver = new ExpiredOrdersReceiver(this);

    /**
     * Lets the adapter reach this activity through the ActivityProvider interface.
     */
    @Override
    public final FragmentActivity getActivity() {
        return this;
    }

    /**
     * Hides the loading view; the null check covers a layout without the loading_progress view.
     */
    protected final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
