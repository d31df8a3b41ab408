package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The order sync is done: the active orders list stops loading and is read again.
 */
class ActiveOrdersReceiver extends BroadcastReceiver {

    private final ActiveOrders activity;

    ActiveOrdersReceiver(ActiveOrders activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.hideLoading();
        activity.reloadOrders();
    }
}
