/*
 * Creates the local database's tables with CREATE TABLE IF NOT EXISTS, so running it on an
 * existing database adds only missing tables and keeps stored rows. The public createTables
 * reaches the shared database through TicketDatabase.getInstance. The package-private one works on
 * the SQLiteDatabase it is given, which lets the helper's onCreate build tables on the database
 * being opened.
 */
package com.obrodex.nsbmob.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Schema of the local database that TicketDatabase and the stores built on it share.
 */
public final class DatabaseSetup {

    private DatabaseSetup() {
    }

    /**
     * Creates the tables that do not exist yet.
     */
    public static void createTables(Context context) {
        // The protected db field is reachable because both classes share this package.
        createTables(TicketDatabase.getInstance(context).db);
    }

    /**
     * The schema has one version, so there is no older data to move.
     */
    public static void migrateData(Context context) {
    }

    static void createTables(SQLiteDatabase db) {
        // Inserting a station whose countryCode and number are already stored deletes the old row,
        // so getStation's lookup by that pair finds at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS stations (_id INTEGER PRIMARY KEY, countryCode INTEGER NOT NULL,"
                + " number INTEGER NOT NULL, name TEXT NOT NULL, latitude REAL, longitude REAL,"
                + " UNIQUE (countryCode, number) ON CONFLICT REPLACE)");
        // fromStop and toStop hold "countryCode:number" keys, the form findTrip matches on.
        db.execSQL("CREATE TABLE IF NOT EXISTS trips (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL,"
                + " resource TEXT NOT NULL, fromStop TEXT NOT NULL, toStop TEXT NOT NULL, timestamp INTEGER NOT NULL,"
                + " value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS locations (_id INTEGER PRIMARY KEY AUTOINCREMENT, operator TEXT NOT NULL,"
                + " id TEXT NOT NULL, name TEXT, latitude REAL, longitude REAL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS last_orders (_id INTEGER PRIMARY KEY AUTOINCREMENT, operator TEXT NOT NULL,"
                + " timestamp INTEGER NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS location_trips (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL,"
                + " fromStop TEXT NOT NULL, toStop TEXT NOT NULL, timestamp INTEGER NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tickets (_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT NOT NULL)");
        // _id is the message's own id, with no AUTOINCREMENT. expiryDate is in milliseconds or
        // null, and a null never matches runMaintenance's "<" test, so such rows stay.
        db.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY, expiryDate INTEGER, value TEXT NOT NULL)");
        // Holds only each order's download state, keyed by order id and joined to order_history on
        // _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS orders (_id INTEGER PRIMARY KEY, downloadingStatus TEXT)");
        // One row per ticket. additionalTicketEligible is 0 or 1 and starts at 0 until
        // setAdditionalTicketEligible sets it.
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_data (ticketId INTEGER PRIMARY KEY, orderId INTEGER NOT NULL,"
                + " ticketVersion INTEGER NOT NULL, deviceKey TEXT, deviceResource TEXT, data TEXT,"
                + " additionalTicketEligible INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS order_history (_id INTEGER PRIMARY KEY, value TEXT NOT NULL, errorText TEXT,"
                + " tickets INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS replacement_tickets (_id INTEGER PRIMARY KEY, value TEXT NOT NULL)");
        // storeLastUpdateTime always writes _id 1, so the table holds at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_sync (_id INTEGER PRIMARY KEY, lastUpdateTime INTEGER NOT NULL)");
    }
}
