package com.obrodex.nsbmob.app.activities.ticket.orderlist;

/**
 * Told when the stored orders have changed.
 */
interface OrdersListener {

    void onOrdersUpdated();
}
