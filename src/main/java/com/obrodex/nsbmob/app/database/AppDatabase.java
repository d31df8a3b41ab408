package com.obrodex.nsbmob.app.database;

import android.content.Context;

/**
 * The local database as the background services use it: the same tables as TicketDatabase.
 */
public class AppDatabase extends TicketDatabase {

    private static AppDatabase instance;

    protected AppDatabase(Context context) {
        super(context);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    public int deleteNsbTrip(long tripId) {
        return deleteTrip(tripId);
    }

    public int deleteRuterTrip(long tripId) {
        return deleteTrip(tripId);
    }
}
