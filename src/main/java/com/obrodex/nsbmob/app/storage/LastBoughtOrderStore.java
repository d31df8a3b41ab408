package com.obrodex.nsbmob.app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationTrip;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The local database as the zone and Ruter purchase screens use it: the same tables as
 * TicketDatabase, with the stops of the local operators, the last bought zone orders and the
 * trips between stops.
 */
public class LastBoughtOrderStore extends TicketDatabase {

    /** How many last bought orders are kept per operator. */
    private static final int LAST_ORDERS = 5;
    /** How many stops getStopsNear returns at most. */
    private static final int NEARBY_STOPS = 3;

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

    public int removeFavoriteNsbTrip(long tripId) {
        return deleteTrip(tripId);
    }

    /**
     * Stores the order as the newest of its operator; the oldest beyond the kept number go.
     */
    public void storeLastBoughtOrder(LastBoughtOrder order) {
        String operator = order.getFromStop().getOperator().name();
        ContentValues values = new ContentValues();
        values.put("operator", operator);
        values.put("timestamp", System.currentTimeMillis());
        values.put("value", gson.toJson(order));
        db.insert("last_orders", null, values);
        db.delete("last_orders", "operator = ? AND _id NOT IN (SELECT _id FROM last_orders WHERE operator = ?"
                + " ORDER BY timestamp DESC, _id DESC LIMIT ?)", new String[] {operator, operator, String.valueOf(LAST_ORDERS)});
    }

    /**
     * The last bought orders of the operator, newest first.
     */
    public List<LastBoughtOrder> getLastBoughtOrders(OperatorEnum operator) {
        List<LastBoughtOrder> orders = new ArrayList<LastBoughtOrder>();
        Cursor cursor = db.rawQuery("SELECT value FROM last_orders WHERE operator = ? ORDER BY timestamp DESC, _id DESC",
                new String[] {operator.name()});
        try {
            while (cursor.moveToNext()) {
                orders.add(gson.fromJson(cursor.getString(0), LastBoughtOrder.class));
            }
        } finally {
            cursor.close();
        }
        return orders;
    }

    /**
     * The stop with the id, of any operator, or null.
     */
    public ExtendedLocationDto getExtendedLocation(String id) {
        List<ExtendedLocationDto> stops = readLocations(db.rawQuery("SELECT _id, value FROM locations WHERE id = ?", new String[] {id}));
        return stops.isEmpty() ? null : stops.get(0);
    }

    /**
     * The operator's stops whose name starts with the text ("%" for all), sorted by name.
     */
    public List<ExtendedLocationDto> searchLocations(String text, OperatorEnum operator) {
        return readLocations(db.rawQuery("SELECT _id, value FROM locations WHERE operator = ? AND name LIKE ? ORDER BY name",
                new String[] {operator.name(), (text == null ? "" : text.trim()) + "%"}));
    }

    /**
     * The operator's stops closest to the location, nearest first.
     */
    public ArrayList<ExtendedLocationDto> getStopsNear(Location location, OperatorEnum operator) {
        List<ExtendedLocationDto> stops = searchLocations("%", operator);
        final float[] distance = new float[1];
        final double[] distances = new double[stops.size()];
        for (int i = 0; i < stops.size(); i++) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    stops.get(i).getLatitude(), stops.get(i).getLongitude(), distance);
            distances[i] = distance[0];
        }
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < stops.size(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> Double.compare(distances[a], distances[b]));
        ArrayList<ExtendedLocationDto> nearest = new ArrayList<ExtendedLocationDto>();
        for (int i = 0; i < Math.min(NEARBY_STOPS, order.size()); i++) {
            nearest.add(stops.get(order.get(i)));
        }
        return nearest;
    }

    /**
     * Stores a trip between two stops; a last used trip replaces the one between the same stops.
     */
    public long storeTrip(LocationTrip trip) {
        long existing = getFavoriteLocationTripId(trip);
        if (existing >= 0) {
            removeFavoriteLocationTrip(existing);
        }
        trip.timestamp = new Date();
        ContentValues values = new ContentValues();
        values.put("type", trip.getIntType());
        values.put("fromStop", trip.departureStop.getId());
        values.put("toStop", trip.arrivalStop.getId());
        values.put("timestamp", trip.timestamp.getTime());
        values.put("value", gson.toJson(trip));
        return db.insert("location_trips", null, values);
    }

    public long addFavoriteLocationTrip(LocationTrip trip) {
        return storeTrip(trip);
    }

    /**
     * The row id of the stored trip of the same type between the same stops, or -1.
     */
    public long getFavoriteLocationTripId(LocationTrip trip) {
        Cursor cursor = db.rawQuery("SELECT _id FROM location_trips WHERE type = ? AND fromStop = ? AND toStop = ?",
                new String[] {String.valueOf(trip.getIntType()), trip.departureStop.getId(), trip.arrivalStop.getId()});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public int removeFavoriteLocationTrip(long tripId) {
        return db.delete("location_trips", "_id = ?", new String[] {String.valueOf(tripId)});
    }

    private List<ExtendedLocationDto> readLocations(Cursor cursor) {
        List<ExtendedLocationDto> stops = new ArrayList<ExtendedLocationDto>();
        try {
            while (cursor.moveToNext()) {
                ExtendedLocationDto stop = gson.fromJson(cursor.getString(1), ExtendedLocationDto.class);
                stop.setRowId(cursor.getLong(0));
                stops.add(stop);
            }
        } finally {
            cursor.close();
        }
        return stops;
    }
}
