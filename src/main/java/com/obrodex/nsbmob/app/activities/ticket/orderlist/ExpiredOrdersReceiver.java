package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The order sync is done: the expired orders list stops loading.
 */
class ExpiredOrdersReceiver extends BroadcastReceiver {

    private final ExpiredOrders activity;

    ExpiredOrdersReceiver(ExpiredOrders activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.hideLoading();
    }
}
