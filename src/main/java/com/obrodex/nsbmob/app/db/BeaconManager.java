/*
 * Keeps a SQLite database named settings.db with two tables: one consent value per customer, and
 * tickets stored as JSON text keyed by ticket id, with an optional validation JSON column beside
 * each. A single instance is shared through getInstance. A Gson configured with date adapters
 * turns ticket and validation objects to and from that JSON, so the same Gson settings must be
 * used on both the read and the write side.
 */
package com.obrodex.nsbmob.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketValidationDto;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The settings database: per customer, the consent to the research project's beacon tracking; the
 * tickets kept for validation on this device (as JSON) with their latest validation data.
 */
public class BeaconManager extends SQLiteOpenHelper {

	/**
	 * Shared instance, created lazily; access goes through the synchronized getInstance so
	 * concurrent first calls create only one.
	 */
	private static BeaconManager instance;

	/**
	 * Date and NSBDate both go through DateTypeAdapter, so dates inside stored JSON are written
	 * and parsed in one format.
	 */
	private final Gson gson = new GsonBuilder()
			.registerTypeAdapter(Date.class, new DateTypeAdapter())
			.registerTypeAdapter(NSBDate.class, new DateTypeAdapter())
			.create();

	private BeaconManager(Context context) {
		super(context, "settings.db", null, 1);
	}

	public static synchronized BeaconManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so the long-lived
			// singleton holds no activity.
			instance = new BeaconManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// customer_id is the primary key, so there is at most one consent row per customer;
		// setResearchTrackingConsent relies on this to overwrite.
		db.execSQL("CREATE TABLE research_consent (customer_id INTEGER PRIMARY KEY, consent INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE tickets (ticket_id TEXT PRIMARY KEY, user_id INTEGER, ticket TEXT NOT NULL, validation TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 1 when the customer consented, 0 when they declined, -1 when they never answered. */
	public int getResearchTrackingConsent(int customerId) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT consent FROM research_consent WHERE customer_id = ?",
				new String[]{String.valueOf(customerId)})) {
			// No row means the customer never answered; for example, an unknown id 42 yields -1.
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		}
	}

	public void setResearchTrackingConsent(int customerId, int consent) {
		ContentValues values = new ContentValues();
		values.put("customer_id", customerId);
		values.put("consent", consent);
		// CONFLICT_REPLACE overwrites an existing row: setting 1 and then 0 for the same customer
		// leaves 0.
		getWritableDatabase().insertWithOnConflict("research_consent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void clearTickets() {
		getWritableDatabase().delete("tickets", null, null);
	}

	public List<TicketDto> fetchTicketsForUser(int userId) {
		List<TicketDto> tickets = new ArrayList<TicketDto>();
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT ticket FROM tickets WHERE user_id = ?",
				new String[]{String.valueOf(userId)})) {
			while (cursor.moveToNext()) {
				// Each row's JSON becomes one TicketDto; the query has no ORDER BY, so the list
				// order is whatever SQLite returns.
				tickets.add(gson.fromJson(cursor.getString(0), TicketDto.class));
			}
		}
		return tickets;
	}

	/** Stores each ticket's new validation data; data for a ticket not kept here is dropped. */
	public void updateValidationData(List<TicketValidationDto> validationData) {
		for (TicketValidationDto data : validationData) {
			ContentValues values = new ContentValues();
			values.put("validation", gson.toJson(data));
			// The whole DTO, its ticket id included, is written as JSON; an unmatched id updates
			// zero rows and inserts nothing.
			getWritableDatabase().update("tickets", values, "ticket_id = ?", new String[]{data.getTicketId()});
		}
	}
}
