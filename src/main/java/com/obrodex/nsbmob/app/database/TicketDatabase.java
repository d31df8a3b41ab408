package com.obrodex.nsbmob.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.InboxMessageDto;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.OrderStatusDto;
import com.obrodex.nsbmob.app.model.ticket.ReplacementTicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.binarydata.BinaryTicketDataRequest;
import com.obrodex.nsbmob.app.model.ticket.binarydata.BinaryTicketDataRequestContainer;
import com.obrodex.nsbmob.app.model.ticket.binarydata.BinaryTicketDataResponse;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The app's local database: stations from the masterdata, the stored favourite and last used
 * trips, the orders' download state and the tickets' binary data.
 */
public class TicketDatabase {

    private static final String DATABASE_NAME = "nsb-local.db";
    private static final int DATABASE_VERSION = 1;
    private static final String STATION_COLUMNS = "_id, countryCode, number, name, latitude, longitude";
    /** How many stations getNearbyStations returns at most. */
    private static final int NEARBY_STATIONS = 3;

    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static TicketDatabase instance;

    protected final Context context;
    protected final SQLiteDatabase db;
    protected final Gson gson = new Gson();

    protected TicketDatabase(Context context) {
        this.context = context.getApplicationContext();
        this.db = open(this.context);
    }

    public static synchronized TicketDatabase getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new TicketDatabase(context);
        }
        return instance;
    }

    /**
     * True while this instance's database is open for the application of the context.
     */
    protected final boolean isFor(Context context) {
        return db.isOpen() && this.context == context.getApplicationContext();
    }

    /**
     * All the stores share one helper, so they read and write the same tables.
     */
    private static synchronized SQLiteDatabase open(Context context) {
        if (helper == null || helperContext != context || !helper.getWritableDatabase().isOpen()) {
            helperContext = context;
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    DatabaseSetup.createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Replaces every stored station with the given ones.
     */
    public void saveStations(List<ExtendedStationDto> stations) {
        db.beginTransaction();
        try {
            db.delete("stations", null, null);
            for (ExtendedStationDto station : stations) {
                ContentValues values = new ContentValues();
                values.put("_id", station.id);
                values.put("countryCode", station.countryCode);
                values.put("number", station.number);
                values.put("name", station.name);
                values.put("latitude", station.latitude);
                values.put("longitude", station.longitude);
                db.insert("stations", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * True while no stations are stored.
     */
    public boolean needsMasterdataDownload() {
        return count("stations", null) == 0;
    }

    /**
     * True while no stops of the operator are stored.
     */
    public boolean needsMasterdataDownload(OperatorEnum operator) {
        return count("locations", operator.name()) == 0;
    }

    /**
     * All stations, sorted by name.
     */
    public List<ExtendedStationDto> getStations() {
        return readStations(db.rawQuery("SELECT " + STATION_COLUMNS + " FROM stations ORDER BY name", null));
    }

    /**
     * Null when no station has that country code and number.
     */
    public ExtendedStationDto getStation(int countryCode, int number) {
        List<ExtendedStationDto> stations = readStations(db.rawQuery("SELECT " + STATION_COLUMNS
                + " FROM stations WHERE countryCode = ? AND number = ?",
                new String[] {String.valueOf(countryCode), String.valueOf(number)}));
        return stations.isEmpty() ? null : stations.get(0);
    }

    /**
     * Stations whose name contains the filter text (all for a null or empty filter), sorted by
     * name. A station given by excludeId and NSB_STATION is left out. The cursor has the columns
     * _id, countryCode, number, name, latitude and longitude.
     */
    public Cursor queryStops(String filter, int excludeId, PublicTransportStopType stopType) {
        int excluded = stopType == PublicTransportStopType.NSB_STATION ? excludeId : -1;
        return db.rawQuery("SELECT " + STATION_COLUMNS + " FROM stations WHERE name LIKE ? AND _id <> ? ORDER BY name",
                new String[] {"%" + (filter == null ? "" : filter.trim()) + "%", String.valueOf(excluded)});
    }

    /**
     * The stations closest to the location, nearest first.
     */
    public ArrayList<ExtendedStationDto> getNearbyStations(Location location) {
        List<ExtendedStationDto> stations = getStations();
        final float[] distance = new float[1];
        final Map<ExtendedStationDto, Float> distances = new HashMap<ExtendedStationDto, Float>();
        for (ExtendedStationDto station : stations) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    station.latitude, station.longitude, distance);
            distances.put(station, distance[0]);
        }
        stations.sort((a, b) -> Float.compare(distances.get(a), distances.get(b)));
        return new ArrayList<ExtendedStationDto>(stations.subList(0, Math.min(NEARBY_STATIONS, stations.size())));
    }

    /**
     * The end stations of the stored favourite trips and then of the last used trips, each once,
     * labelled with the section they belong to.
     */
    public ArrayList<ExtendedStationDto> getSelectedStations() {
        ArrayList<ExtendedStationDto> selected = new ArrayList<ExtendedStationDto>();
        addTripStations(selected, AbstractTripDto.TripType.FavortieTrip, context.getString(R.string.favorites));
        addTripStations(selected, AbstractTripDto.TripType.LastUsedTrip, context.getString(R.string.last_used));
        return selected;
    }

    private void addTripStations(List<ExtendedStationDto> selected, AbstractTripDto.TripType type, String label) {
        for (AbstractTripDto trip : getTrips(AbstractTripDto.getType(type))) {
            if (trip instanceof NsbTripDto) {
                addStation(selected, ((NsbTripDto) trip).fromStation, label);
                addStation(selected, ((NsbTripDto) trip).toStation, label);
            }
        }
    }

    private void addStation(List<ExtendedStationDto> selected, StationDto tripStation, String label) {
        for (ExtendedStationDto station : selected) {
            if (station.isSameStation(tripStation)) {
                return;
            }
        }
        ExtendedStationDto station = getStation(tripStation.countryCode, tripStation.number);
        if (station != null) {
            station.label = label;
            selected.add(station);
        }
    }

    /**
     * Stores the trip with the current time and returns its row id.
     */
    public long insertTrip(NsbTripDto trip) {
        trip.timestamp = new Date();
        ContentValues values = new ContentValues();
        values.put("type", trip.getIntType());
        values.put("resource", trip.tripResource.name());
        values.put("fromStop", stationKey(trip.fromStation));
        values.put("toStop", stationKey(trip.toStation));
        values.put("timestamp", trip.timestamp.getTime());
        values.put("value", gson.toJson(trip));
        return db.insert("trips", null, values);
    }

    public long saveTrip(NsbTripDto trip) {
        return insertTrip(trip);
    }

    /**
     * The row id of the stored trip of the same type between the same stations, or -1.
     */
    public long findTrip(NsbTripDto trip) {
        Cursor cursor = db.rawQuery("SELECT _id FROM trips WHERE type = ? AND resource = ? AND fromStop = ? AND toStop = ?",
                new String[] {String.valueOf(trip.getIntType()), trip.tripResource.name(),
                        stationKey(trip.fromStation), stationKey(trip.toStation)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public long findTripId(NsbTripDto trip) {
        return findTrip(trip);
    }

    /**
     * Returns how many rows were deleted.
     */
    public int deleteTrip(long tripId) {
        return db.delete("trips", "_id = ?", new String[] {String.valueOf(tripId)});
    }

    /**
     * The stored trips of a type (see AbstractTripDto.getType), newest first.
     */
    public List<AbstractTripDto> getTrips(int type) {
        List<AbstractTripDto> trips = new ArrayList<AbstractTripDto>();
        Cursor cursor = db.rawQuery("SELECT _id, timestamp, value FROM trips WHERE type = ? ORDER BY timestamp DESC, _id DESC",
                new String[] {String.valueOf(type)});
        try {
            while (cursor.moveToNext()) {
                AbstractTripDto trip = gson.fromJson(cursor.getString(2), NsbTripDto.class);
                trip.id = cursor.getLong(0);
                trip.timestamp = new Date(cursor.getLong(1));
                trips.add(trip);
            }
        } finally {
            cursor.close();
        }
        return trips;
    }

    /**
     * The binary data requests of every ticket that has one, in ticket order.
     */
    public Vector<BinaryTicketDataRequestContainer> getBinaryTicketDataRequests() {
        return readBinaryTicketDataRequests(db.rawQuery("SELECT ticketId, orderId, ticketVersion FROM ticket_data ORDER BY ticketId", null));
    }

    /**
     * Null when the ticket has no binary data request.
     */
    public BinaryTicketDataRequestContainer getBinaryTicketDataRequest(long ticketId) {
        Vector<BinaryTicketDataRequestContainer> requests = readBinaryTicketDataRequests(db.rawQuery(
                "SELECT ticketId, orderId, ticketVersion FROM ticket_data WHERE ticketId = ?", new String[] {String.valueOf(ticketId)}));
        return requests.isEmpty() ? null : requests.get(0);
    }

    /**
     * Keeps the downloaded data of the ticket together with the device it was issued to.
     */
    public void storeBinaryTicketData(BinaryTicketDataResponse response, String deviceKey, String deviceResource, long ticketId) {
        ContentValues values = new ContentValues();
        values.put("data", gson.toJson(response));
        values.put("deviceKey", deviceKey);
        values.put("deviceResource", deviceResource);
        db.update("ticket_data", values, "ticketId = ?", new String[] {String.valueOf(ticketId)});
    }

    /**
     * Drops the ticket's data and its request.
     */
    public void removeTicketData(long ticketId) {
        db.delete("ticket_data", "ticketId = ?", new String[] {String.valueOf(ticketId)});
    }

    public void updateDownloadingStatus(long orderId, OrderHistoryDto.TicketDownloadingStatus status) {
        ContentValues values = new ContentValues();
        values.put("_id", orderId);
        values.put("downloadingStatus", status.name());
        db.insertWithOnConflict("orders", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Whether the order's history entry is stored. */
    public boolean hasOrder(long orderId) {
        return DatabaseUtils.queryNumEntries(db, "order_history", "_id = ?", new String[] {String.valueOf(orderId)}) > 0;
    }

    public boolean orderExists(long orderId) {
        return hasOrder(orderId);
    }

    /** Keeps the order's history entry; one already stored stays as it is. */
    public void insertOrder(OrderHistoryDto order) {
        ContentValues values = new ContentValues();
        values.put("_id", order.getOrderId());
        values.put("value", CustomerJsonParser.toJson(order));
        db.insertWithOnConflict("order_history", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The stored order with its downloading status; null when it is not stored. */
    public OrderHistoryDto getOrder(long orderId) {
        Cursor cursor = db.rawQuery("SELECT h.value, o.downloadingStatus FROM order_history h LEFT JOIN orders o ON o._id = h._id"
                + " WHERE h._id = ?", new String[] {String.valueOf(orderId)});
        List<OrderHistoryDto> orders = readOrders(cursor);
        return orders.isEmpty() ? null : orders.get(0);
    }

    public void updateOrderStatus(long orderId, OrderStatusDto status) {
        OrderHistoryDto order = getOrder(orderId);
        if (order != null) {
            order.setStatus(status);
            ContentValues values = new ContentValues();
            values.put("value", CustomerJsonParser.toJson(order));
            db.update("order_history", values, "_id = ?", new String[] {String.valueOf(orderId)});
        }
    }

    /** The text shown for an order whose tickets could not be had. */
    public void setErrorText(long orderId, String errorText) {
        ContentValues values = new ContentValues();
        values.put("errorText", errorText);
        db.update("order_history", values, "_id = ?", new String[] {String.valueOf(orderId)});
    }

    /** Every stored order, first column its JSON; read a row with {@link #orderFromCursor}. */
    public Cursor getOrderCursor() {
        return db.rawQuery("SELECT value FROM order_history ORDER BY _id", null);
    }

    public static OrderHistoryDto orderFromCursor(Cursor cursor) {
        return CustomerJsonParser.parseOrder(cursor.getString(0));
    }

    /** Whether the order's tickets were stored by the last download. */
    public boolean hasTickets(long orderId) {
        return DatabaseUtils.queryNumEntries(db, "order_history", "_id = ? AND tickets > 0", new String[] {String.valueOf(orderId)}) > 0;
    }

    /** Orders whose tickets are still to be downloaded: no downloading status yet, UNKOWN or DOWNLOADING. */
    public List<OrderHistoryDto> getPendingOrders() {
        return readOrders(db.rawQuery("SELECT h.value, o.downloadingStatus FROM order_history h LEFT JOIN orders o ON o._id = h._id"
                + " WHERE o.downloadingStatus IS NULL OR o.downloadingStatus IN (?, ?) ORDER BY h._id",
                new String[] {OrderHistoryDto.TicketDownloadingStatus.UNKOWN.name(), OrderHistoryDto.TicketDownloadingStatus.DOWNLOADING.name()}));
    }

    /** Drops the order's ticket data requests and marks its tickets as not stored, before a new download. */
    public void resetTicketData(long orderId) {
        db.delete("ticket_data", "orderId = ?", new String[] {String.valueOf(orderId)});
        ContentValues values = new ContentValues();
        values.put("tickets", 0);
        db.update("order_history", values, "_id = ?", new String[] {String.valueOf(orderId)});
    }

    public void deleteTicket(long ticketId) {
        db.delete("tickets", "_id = ?", new String[] {String.valueOf(ticketId)});
        db.delete("ticket_data", "ticketId = ?", new String[] {String.valueOf(ticketId)});
    }

    /** Stores the ticket and the request for its binary data, for the device it is issued to. */
    public void insertTicket(TicketDto ticket, String deviceKey, String deviceResource) {
        ContentValues values = new ContentValues();
        values.put("_id", ticket.getTicketId());
        values.put("value", CustomerJsonParser.toJson(ticket));
        db.insertWithOnConflict("tickets", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        ContentValues request = new ContentValues();
        request.put("ticketId", ticket.getTicketId());
        request.put("orderId", ticket.getOrderId());
        request.put("ticketVersion", 0);
        request.put("deviceKey", deviceKey);
        request.put("deviceResource", deviceResource);
        db.insertWithOnConflict("ticket_data", null, request, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored tickets issued to the device, with their downloaded data. */
    public List<TicketDto> getTickets(String deviceKey, String deviceResource) {
        return readTickets(db.rawQuery("SELECT t.value, d.data FROM tickets t JOIN ticket_data d ON d.ticketId = t._id"
                + " WHERE d.deviceKey = ? AND d.deviceResource = ? ORDER BY t._id", new String[] {deviceKey, deviceResource}));
    }

    /** The order's stored tickets issued to the device, with their downloaded data. */
    public ArrayList<TicketDto> getTicketsForOrder(long orderId, String deviceKey, String deviceResource) {
        return readTickets(db.rawQuery("SELECT t.value, d.data FROM tickets t JOIN ticket_data d ON d.ticketId = t._id"
                + " WHERE d.orderId = ? AND d.deviceKey = ? AND d.deviceResource = ? ORDER BY t._id",
                new String[] {String.valueOf(orderId), deviceKey, deviceResource}));
    }

    /** Each row's ticket; the ticket data of the binary data stored beside it (second column) is put on it. */
    private ArrayList<TicketDto> readTickets(Cursor cursor) {
        ArrayList<TicketDto> tickets = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                TicketDto ticket = CustomerJsonParser.parse(cursor.getString(0), TicketDto.class);
                if (!cursor.isNull(1)) {
                    ticket.setTicketData(gson.fromJson(cursor.getString(1), BinaryTicketDataResponse.class).getTicketData());
                }
                tickets.add(ticket);
            }
        } finally {
            cursor.close();
        }
        return tickets;
    }

    /** Marks the order's tickets as stored. */
    public void insertTickets(long orderId, List<TicketDto> tickets) {
        ContentValues values = new ContentValues();
        values.put("tickets", tickets.size());
        db.update("order_history", values, "_id = ?", new String[] {String.valueOf(orderId)});
    }

    public void storeLastUpdateTime(NSBDate time) {
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("lastUpdateTime", time.getTime());
        db.insertWithOnConflict("ticket_sync", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertReplacementTicket(ReplacementTicketDto ticket) {
        ContentValues values = new ContentValues();
        values.put("_id", ticket.getTicketId());
        values.put("value", CustomerJsonParser.toJson(ticket));
        db.insertWithOnConflict("replacement_tickets", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The ticket allows buying an additional ticket. */
    public void setAdditionalTicketEligible(long ticketId) {
        ContentValues values = new ContentValues();
        values.put("additionalTicketEligible", 1);
        db.update("ticket_data", values, "ticketId = ?", new String[] {String.valueOf(ticketId)});
    }

    private static List<OrderHistoryDto> readOrders(Cursor cursor) {
        List<OrderHistoryDto> orders = new ArrayList<OrderHistoryDto>();
        try {
            while (cursor.moveToNext()) {
                OrderHistoryDto order = CustomerJsonParser.parseOrder(cursor.getString(0));
                order.setDownloadingStatus(cursor.isNull(1) ? null : OrderHistoryDto.TicketDownloadingStatus.valueOf(cursor.getString(1)));
                orders.add(order);
            }
        } finally {
            cursor.close();
        }
        return orders;
    }

    private static Vector<BinaryTicketDataRequestContainer> readBinaryTicketDataRequests(Cursor cursor) {
        Vector<BinaryTicketDataRequestContainer> requests = new Vector<BinaryTicketDataRequestContainer>();
        try {
            while (cursor.moveToNext()) {
                requests.add(new BinaryTicketDataRequestContainer(
                        new BinaryTicketDataRequest(cursor.getLong(0), cursor.getLong(1)), cursor.getInt(2)));
            }
        } finally {
            cursor.close();
        }
        return requests;
    }

    private int count(String table, String operator) {
        Cursor cursor = operator == null ? db.rawQuery("SELECT COUNT(*) FROM " + table, null)
                : db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE operator = ?", new String[] {operator});
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    private static String stationKey(StationDto station) {
        return station.countryCode + ":" + station.number;
    }

    private static List<ExtendedStationDto> readStations(Cursor cursor) {
        List<ExtendedStationDto> stations = new ArrayList<ExtendedStationDto>();
        try {
            while (cursor.moveToNext()) {
                stations.add(new ExtendedStationDto(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getString(3), cursor.getDouble(4), cursor.getDouble(5)));
            }
        } finally {
            cursor.close();
        }
        return stations;
    }

    /**
     * Removes the stored tickets, as a login or logout of a customer does.
     */
    public void deleteAllTickets() {
        db.delete("tickets", null, null);
    }

    /**
     * Replaces the stored inbox messages with the given ones.
     */
    public void saveMessages(List<InboxMessageDto> messages) {
        db.beginTransaction();
        try {
            db.delete("messages", null, null);
            for (InboxMessageDto message : messages) {
                ContentValues values = new ContentValues();
                values.put("_id", message.getMessageId());
                values.put("value", gson.toJson(message));
                db.insert("messages", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Orders still valid whose tickets are on the device; read a row with {@link #orderFromCursor}. */
    public Cursor getActiveOrders() {
        return ordersCursor(1);
    }

    /** Orders still valid whose tickets can be downloaded (not stored, not refused). */
    public Cursor getDownloadableOrders() {
        return ordersCursor(0);
    }

    /** Orders whose validity has ended. */
    public Cursor getExpiredOrders() {
        return ordersCursor(-1);
    }

    /** Whether the order's tickets are downloaded (its downloading status is AVAIABLE). */
    public boolean isOrderDownloaded(long orderId) {
        OrderHistoryDto order = getOrder(orderId);
        return order != null && order.getDownloadingStatus() == OrderHistoryDto.TicketDownloadingStatus.AVAIABLE;
    }

    /** Drops the downloading states of orders that are no longer stored. */
    public void cleanUp() {
        db.delete("orders", "_id NOT IN (SELECT _id FROM order_history)", null);
    }

    /** The stored orders of one kind: -1 expired, 1 downloaded, 0 downloadable; columns value (JSON) and _id. */
    private Cursor ordersCursor(int kind) {
        MatrixCursor result = new MatrixCursor(new String[] {"value", "_id"});
        Cursor cursor = db.rawQuery("SELECT h.value, o.downloadingStatus, h._id FROM order_history h"
                + " LEFT JOIN orders o ON o._id = h._id ORDER BY h._id", null);
        Date now = new Date();
        while (cursor.moveToNext()) {
            OrderHistoryDto order = orderFromCursor(cursor);
            String status = cursor.getString(1);
            int orderKind = order.getValidTo() != null && order.getValidTo().before(now) ? -1
                    : OrderHistoryDto.TicketDownloadingStatus.AVAIABLE.name().equals(status) ? 1
                    : OrderHistoryDto.TicketDownloadingStatus.UNAVAIABLE.name().equals(status) ? 2 : 0;
            if (orderKind == kind) {
                result.addRow(new Object[] {cursor.getString(0), cursor.getLong(2)});
            }
        }
        cursor.close();
        return result;
    }
}
