package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obrodex.nsbmob.app.database.TicketDatabase;

/**
 * The one-time ticket update: drops stale order states and clears the last sync time, so the next
 * sync fetches the orders in full. It counts its tries and stores "ticketUpdateDone" once it has
 * run; the listener then reads the orders again.
 */
class TicketUpdateTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final OrdersListener listener;
    private final int retryNumber;
    private final SharedPreferences.Editor editor;

    TicketUpdateTask(Context context, OrdersListener listener, int retryNumber, SharedPreferences.Editor editor,
            boolean showTicketUpdateInfo) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.retryNumber = retryNumber;
        this.editor = editor;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        TicketDatabase.getInstance(context).cleanUp();
        editor.putInt("ticketUpdateRetryNumber", retryNumber + 1);
        editor.remove("collected_orderhistory_time");
        editor.putBoolean("ticketUpdateDone", true);
        return editor.commit();
    }

    @Override
    protected void onPostExecute(Boolean done) {
        listener.onOrdersUpdated();
    }
}
