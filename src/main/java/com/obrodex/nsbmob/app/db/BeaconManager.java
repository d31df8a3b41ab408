package com.obrodex.nsbmob.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The settings database: per customer, the consent to the research project's beacon tracking.
 */
public class BeaconManager extends SQLiteOpenHelper {

	private static BeaconManager instance;

	private BeaconManager(Context context) {
		super(context, "settings.db", null, 1);
	}

	public static synchronized BeaconManager getInstance(Context context) {
		if (instance == null) {
			instance = new BeaconManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE research_consent (customer_id INTEGER PRIMARY KEY, consent INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 1 when the customer consented, 0 when they declined, -1 when they never answered. */
	public int getResearchTrackingConsent(int customerId) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT consent FROM research_consent WHERE customer_id = ?",
				new String[]{String.valueOf(customerId)})) {
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		}
	}

	public void setResearchTrackingConsent(int customerId, int consent) {
		ContentValues values = new ContentValues();
		values.put("customer_id", customerId);
		values.put("consent", consent);
		getWritableDatabase().insertWithOnConflict("research_consent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
