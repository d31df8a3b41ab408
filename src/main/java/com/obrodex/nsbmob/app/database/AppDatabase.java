package com.obrodex.nsbmob.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.model.InboxMessageDto;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * The local database as the background services use it: the same tables as TicketDatabase, and
 * the inbox messages.
 */
public class AppDatabase extends TicketDatabase {

    private static AppDatabase instance;

    private final Gson messageGson = new GsonBuilder()
            .registerTypeAdapter(NSBDate.class, new DateTypeAdapter())
            .create();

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

    /**
     * Deletes the inbox messages whose expiry date has passed.
     */
    public void runMaintenance() {
        db.delete("messages", "expiryDate < ?", new String[] {String.valueOf(System.currentTimeMillis())});
    }

    public boolean hasMessage(int messageId) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM messages WHERE _id = ?", new String[] {String.valueOf(messageId)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the message, replacing a stored one with the same id. A message without an expiry
     * date is kept until it is deleted.
     */
    public void saveMessage(InboxMessageDto message) {
        ContentValues values = new ContentValues();
        values.put("_id", message.getMessageId());
        values.put("expiryDate", message.getExpiryDate() != null ? message.getExpiryDate().getTime() : null);
        values.put("value", messageGson.toJson(message));
        db.insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
