/*
 * Exercises DatabaseOperations against nsb-db.sqlite. Trips are written as JSON rows into a trips
 * table in the React Native side's shape, validation data is saved through saveValidationData and
 * read back with raw SQL, and getActiveTrips returns the tokens that still lack today's data. Each
 * test gets a fresh DatabaseOperations singleton and its own handle to the same database file. The
 * second test fetches through FirebaseTokenService and polls the table until the answer is stored.
 */
package com.vy;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.model.ticket.TicketValidationDto;
import com.vy.db.DatabaseOperations;
import com.vy.push.FirebaseTokenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import backendstub.BackendStub;

/** The shell's ticket data: validation data kept per ticket and day, fetched for a user's active trips. */
@RunWith(RobolectricTestRunner.class)
public class VyTicketDataTest {

    /**
     * One day in milliseconds: 24*60*60*1000 = 86 400 000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseOperations operations;
    private SQLiteDatabase db;

    @Before
    public void openDatabase() throws Exception {
        Field instance = DatabaseOperations.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static singleton so getInstance below builds a new DatabaseOperations for
        // this test's context.
        instance.set(null, null);
        operations = DatabaseOperations.Companion.getInstance(context);
        db = context.openOrCreateDatabase("nsb-db.sqlite", Context.MODE_PRIVATE, null);
        // The trips table is created here, if missing, with the columns storeTrip fills.
        db.execSQL("CREATE TABLE IF NOT EXISTS trips (userId CHAR(50) PRIMARY KEY NOT NULL,value TEXT,fetchedAt TEXT)");
    }

    private static String oslo(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Formats in Europe/Oslo, the zone in which the expected validDate values and the trip's
        // fetch window are written.
        format.setTimeZone(TimeZone.getTimeZone("Europe/Oslo"));
        return format.format(date);
    }

    /** A trip for the user, as the React Native side stores it, with one validation a ticket. */
    private void storeTrip(int userId, String... ticketIdDevice) {
        long now = System.currentTimeMillis();
        StringBuilder validations = new StringBuilder();
        for (String entry : ticketIdDevice) {
            // Each argument is "ticketId:device"; for example "7003:OTHER_DEVICE" gives token
            // "vt-7003" and belongsOn OTHER_DEVICE, with a fetch window from two days before now
            // to two days after.
            String[] parts = entry.split(":");
            validations.append(validations.length() == 0 ? "" : ",").append("{\"ticketId\":\"").append(parts[0])
                    .append("\",\"belongsTo\":{\"belongsOn\":\"").append(parts[1]).append("\",\"deviceName\":\"x\"},")
                    .append("\"validationFetchInfo\":{\"token\":\"vt-").append(parts[0]).append("\",\"fetchFrom\":\"")
                    .append(oslo("yyyy-MM-dd'T'HH:mm:ss", new Date(now - 2 * DAY))).append("\",\"fetchTo\":\"")
                    .append(oslo("yyyy-MM-dd'T'HH:mm:ss", new Date(now + 2 * DAY))).append("\",\"operatingTimeOffsetInMinutes\":0}}");
        }
        ContentValues row = new ContentValues();
        row.put("userId", String.valueOf(userId));
        row.put("value", "[{\"validFrom\":\"2024-01-01T00:00:00\",\"validTo\":\"2030-01-01T00:00:00\",\"validations\":[" + validations + "]}]");
        // userId is the primary key, so storing again for the same user replaces the row.
        db.insertWithOnConflict("trips", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static TicketValidationDto validation(String ticketId, Date day, String qrCode) {
        TicketValidationDto dto = new TicketValidationDto();
        dto.setTicketId(ticketId);
        dto.setValidationDataValidDate(day);
        dto.setQrCode(qrCode);
        return dto;
    }

    private List<String> storedRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT ticketId, validDate, value FROM validationData ORDER BY ticketId", null)) {
            while (cursor.moveToNext()) {
                // Each row is rendered as "ticketId@validDate", with " new" appended when the
                // stored value contains "new", so a test can tell which of two saves survived.
                rows.add(cursor.getString(0) + "@" + cursor.getString(1) + (cursor.getString(2).contains("new") ? " new" : ""));
            }
        }
        return rows;
    }

    @Test
    public void validationDataIsKeptPerTicketAndDayAndOldDaysAreDropped() {
        storeTrip(5, "7001:CURRENT_DEVICE", "7002:CURRENT_DEVICE", "7003:OTHER_DEVICE");
        // Only the two CURRENT_DEVICE validations count; 7003 belongs to another device.
        assertEquals(Arrays.asList("vt-7001", "vt-7002"), operations.getActiveTrips(5));

        Date now = new Date();
        operations.saveValidationData(Arrays.asList(validation("7001", now, "old"),
                validation("7001", now, "new"), validation("7002", new Date(now.getTime() - DAY), "old")));

        String today = oslo("yyyy-MM-dd", now);
        // The two same-day saves for 7001 leave one row, the later "new" one; 7002's entry dated
        // yesterday is not kept.
        assertEquals(Collections.singletonList("7001@" + today + " new"), storedRows());
        // With today's data stored for 7001, only 7002's token is still active; user 6 has no trip
        // row at all.
        assertEquals(Collections.singletonList("vt-7002"), operations.getActiveTrips(5));
        assertEquals(Collections.emptyList(), operations.getActiveTrips(6));
    }

    @Test
    public void fetchForAUsersActiveTripsStoresTheServersAnswer() throws Exception {
        BackendStub backend = AppHost.start();
        try {
            storeTrip(1001, "7001:CURRENT_DEVICE", "7002:OTHER_DEVICE");

            Robolectric.buildService(FirebaseTokenService.class,
                    new Intent().putExtra("action", "vy://fetch-validation-data?userId=1001")).create().startCommand(0, 1);

            String today = oslo("yyyy-MM-dd", new Date());
            // Polls at most 100 times, 100 ms apart, which gives the service about ten seconds to
            // store the answer.
            for (int i = 0; i < 100 && storedRows().isEmpty(); i++) {
                Thread.sleep(100);
            }
            // Only 7001, the CURRENT_DEVICE ticket, gets a row, and its stored value carries no
            // "new" marker.
            assertEquals(Collections.singletonList("7001@" + today), storedRows());
            assertEquals(Collections.emptyList(), operations.getActiveTrips(1001));
        } finally {
            backend.stop();
        }
    }

    @After
    public void closeDatabase() {
        db.close();
    }
}
