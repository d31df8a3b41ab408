/*
 * Lists expired orders with the same row layout and OrderViews.bind as the active orders, turning
 * each cursor row into an order with TicketDatabase.orderFromCursor; no click listener is set on
 * the rows.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.database.TicketDatabase;

/**
 * Lists the expired orders of a TicketDatabase cursor.
 */
class ExpiredOrdersAdapter extends CursorAdapter {

    ExpiredOrdersAdapter(Context context, Cursor cursor, String deviceKey, String deviceResource, ActivityProvider provider) {
        // With flags 0 the adapter does not watch the database itself; fresh data needs a new or
        // changed cursor.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.ticket_order_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Runs for each shown row, recycled views included, so everything the row shows has to be
        // set here.
        OrderViews.bind(view, TicketDatabase.orderFromCursor(cursor));
    }
}
