package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.support.v4.app.FragmentActivity;

/**
 * Gives the order lists' adapters the screen they show in.
 */
interface ActivityProvider {

    FragmentActivity getActivity();
}
