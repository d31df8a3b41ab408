package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.Context;
import android.os.AsyncTask;

import com.obrodex.nsbmob.app.database.TicketDatabase;

/**
 * The local refresh, when the orders were synced a short while ago: drops stale order states from
 * the database and then has the listener read the orders again.
 */
class OrderCollectorTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final OrdersListener listener;

    OrderCollectorTask(Context context, OrdersListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        TicketDatabase.getInstance(context).cleanUp();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onOrdersUpdated();
    }
}
