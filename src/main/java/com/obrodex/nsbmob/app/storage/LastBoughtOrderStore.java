package com.obrodex.nsbmob.app.storage;

import android.content.ContentValues;
import android.content.Context;

import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

/**
 * The local database as the zone and Ruter purchase screens use it: the same tables as
 * TicketDatabase.
 */
public class LastBoughtOrderStore extends TicketDatabase {

    private static LastBoughtOrderStore instance;

    protected LastBoughtOrderStore(Context context) {
        super(context);
    }

    public static synchronized LastBoughtOrderStore getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new LastBoughtOrderStore(context);
        }
        return instance;
    }

    public boolean needsMasterdataUpdate() {
        return needsMasterdataDownload();
    }

    public boolean needsOperatorMasterdataUpdate(OperatorEnum operator) {
        return needsMasterdataDownload(operator);
    }

    /**
     * The row id of the stored favourite trip between the same stations, or -1.
     */
    public long getFavoriteNsbTripId(NsbTripDto trip) {
        return findTrip(trip);
    }

    public long addFavoriteNsbTrip(NsbTripDto trip) {
        return insertTrip(trip);
    }

    /** Stores an order as bought last, for buying the same again. */
    public long storeLastBoughtOrder(LastBoughtOrder order) {
        ContentValues values = new ContentValues();
        values.put("type", String.valueOf(order.getType()));
        values.put("value", gson.toJson(order));
        return db.insert("last_orders", null, values);
    }
}
