package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when the binary ticket data has been collected: brings the pager's pages up to date.
 */
public class CollectDataReceiver extends BroadcastReceiver {

    private final TicketFragmentPagerSupport pager;

    public CollectDataReceiver(TicketFragmentPagerSupport pager) {
        this.pager = pager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pager.publishTimeToFragments(System.currentTimeMillis());
    }
}
