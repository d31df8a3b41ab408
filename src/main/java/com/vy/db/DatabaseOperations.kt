/*
 * Stores per-user trip lists and per-ticket validation data as JSON text in SQLite, and works out
 * which validation tokens still need fetching. getActiveTrips loads one user's trips and all
 * stored validation data, then returns tokens for validations on this device whose fetch window
 * spans now and that have no stored data for the current operating day. saveValidationData upserts
 * rows keyed by ticket and Oslo date, then prunes rows dated before today. Each table is created
 * on first read, and one opened instance is shared through getInstance.
 */
package com.vy.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.obrodex.nsbmob.app.model.ticket.TicketValidationDto
import com.vy.model.ticket.TripDto
import com.vy.utils.CETDateAdapterUtil

import dateutil.DateUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DatabaseOperations private constructor(context: Context) : DatabaseHolder(context) {

    /**
     * The formatter's zone is set to Oslo, so every stored or compared date string is an Oslo
     * calendar date. A null date gives an empty string, which later fails to parse and matches no
     * stored date.
     */
    private fun formatDate(simpleDateFormat: SimpleDateFormat, date: Date?): String {
        simpleDateFormat.timeZone = TimeZone.getTimeZone("Europe/Oslo")

        return if (date != null) {
            simpleDateFormat.format(date)
        } else {
            ""
        }
    }

    private fun loadTrips(userId: Int): List<TripDto> {
        val trips = mutableListOf<TripDto>()

        // The helper's onCreate creates nothing, so the table is created here on first read.
        // userId is the primary key, so each user has at most one row.
        database?.execSQL(
            "CREATE TABLE IF NOT EXISTS trips (userId CHAR(50) PRIMARY KEY NOT NULL,value TEXT,fetchedAt TEXT)"
        )

        // userId is bound as text. Because of the primary key, the loop below sees at most one
        // row, whose value column holds a JSON array of trips.
        val cursor = database?.rawQuery(
            "SELECT userId, value, fetchedAt FROM trips WHERE userId=?",
            arrayOf<String>(userId.toString())
        )
        val jsonObjectAdapter = GsonBuilder()
            .registerTypeAdapter(Date::class.java, CETDateAdapterUtil())
            .create()

        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    // TypeToken keeps the generic element type so Gson builds TripDto objects
                    // rather than untyped maps.
                    val collectionType = object : TypeToken<Collection<TripDto>>() {}.type
                    val items = jsonObjectAdapter.fromJson<Collection<TripDto>>(
                        cursor.getString(cursor.getColumnIndex("value")),
                        collectionType
                    )
                    trips.addAll(items)
                } catch (err: JsonSyntaxException) {
                    Log.e(
                        "RailApp",
                        "Failed to deserialize trips fur user $userId"
                    )
                }
            }
        }

        cursor?.close()

        return trips
    }

    private fun loadValidationData(): List<TicketValidationDto> {
        val validationData = mutableListOf<TicketValidationDto>()

        // The UNIQUE constraint with ON CONFLICT REPLACE keeps at most one row per ticket per day.
        // A later save for the same pair overwrites it.
        database?.execSQL(
            "CREATE TABLE IF NOT EXISTS validationData (ticketId TEXT NOT NULL," +
                    "validDate DATE NOT NULL," +
                    "value TEXT NOT NULL," +
                    "UNIQUE (ticketId, validDate) ON CONFLICT REPLACE)"
        )

        // Every stored row is read, for all tickets, and matched to trips later in
        // collectValidationTokens.
        val cursor = database?.rawQuery(
            "SELECT value, validDate FROM validationData",
            null
        )
        // Uses the same adapter setting as saveValidationData, so JSON written there reads back
        // with matching dates.
        val jsonObjectAdapter = GsonBuilder()
            .registerTypeAdapter(Date::class.java, CETDateAdapterUtil(true))
            .create()

        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    val vd = jsonObjectAdapter.fromJson<TicketValidationDto>(
                        cursor.getString(cursor.getColumnIndex("value")),
                        object : TypeToken<TicketValidationDto>() {}.type
                    )
                    validationData.add(vd)
                } catch (err: JsonSyntaxException) {
                    Log.e(
                        "RailApp",
                        "Failed to read validation data"
                    )
                }
            }
        }

        cursor?.close()

        return validationData
    }

    private fun collectValidationTokens(
        trips: List<TripDto>,
        validationData: List<TicketValidationDto>
    ): List<String> {
        // One captured "now" is used for every check, so all validations are judged against the
        // same instant.
        val date = Date()

        return trips
            .flatMap { it.validations }
            .filter { it.validationFetchInfo != null }
            .mapNotNull { validation ->
                val vf = validation.validationFetchInfo!!

                // Shift the current time back by the operating-time offset to get the operating day
                val diffDate = DateUtil.addMinutes(
                    date,
                    -vf.operatingTimeOffsetInMinutes
                )?.let {
                    // Example: at 01:30 Oslo time with an offset of 180 minutes, the shifted time
                    // is 22:30 the day before, so diffDate names the previous day. If addMinutes
                    // gives null, diffDate is null and no stored date can match it.
                    formatDate(SimpleDateFormat("yyyy-MM-dd"), it)
                }
                val fetchFrom =
                    formatDate(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), vf.fetchFrom)
                val fetchTo =
                    formatDate(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), vf.fetchTo)
                var dateFrom: Date? = null
                var dateTo: Date? = null
                try {
                    // parse reads only the leading date of the formatted string and ignores the
                    // time. Each bound therefore becomes the start of its Oslo calendar day, read
                    // in the device's default zone.
                    dateFrom = SimpleDateFormat("yyyy-MM-dd").parse(fetchFrom)
                    dateTo = SimpleDateFormat("yyyy-MM-dd").parse(fetchTo)
                } catch (err: ParseException) {
                    err.printStackTrace()
                }
                // Both comparisons are strict. Example: with fetchFrom on day 3 and fetchTo on day
                // 5, now qualifies from just after the start of day 3 until just before the start
                // of day 5.
                val withinDateRange = dateTo?.after(date) == true && dateFrom?.before(date) == true
                val isCurrentDevice =
                    validation.belongsTo.belongsOn == TripDto.TicketDeviceStatus.CURRENT_DEVICE
                val isValidationDataExist = validationData.any {
                    val localValidDate =
                        formatDate(
                            SimpleDateFormat("yyyy-MM-dd"),
                            it.validationDataValidDate
                        )
                    // Stored data counts only when it is for the same ticket and its Oslo date
                    // equals the operating day computed above.
                    it.ticketId == validation.ticketId && localValidDate == diffDate
                }

                // The token is returned only when all three checks hold. mapNotNull then drops the
                // nulls from the rejected validations.
                if (withinDateRange && isCurrentDevice && !isValidationDataExist) {
                    vf.token
                } else {
                    null
                }
            }
    }

    /**
     * validDate is stored as yyyy-MM-dd text, so SQLite date() compares it as a calendar date
     * against today's Oslo date.
     */
    private fun deleteExpiredValidationData() {
        val todayDate = formatDate(SimpleDateFormat("yyyy-MM-dd"), Date())
        database?.execSQL(
            "DELETE FROM validationData WHERE date(validDate) < date(?)", arrayOf(todayDate)
        )
    }

    /**
     * Deletes the trips of every user. If the table has never been created, the SQLiteException is
     * logged rather than thrown.
     */
    fun clearTrips() {
        if (database != null && database!!.isOpen) {
            try {
                database?.execSQL("DELETE FROM trips")
            } catch (e2: SQLiteException) {
                Log.d("DB wipe-trips-db", "Not able to delete content in table 'trips': ${e2.message}")
            }
        } else {
            Log.d("DB wipe-trips-db", "Database is not open")
        }
    }

    companion object {
        @Volatile
        private var instance: DatabaseOperations? = null

        private fun createInstance(context: Context): DatabaseOperations {
            val instance = DatabaseOperations(context)
            instance.open()

            return instance
        }

        /**
         * Double-checked locking creates and opens at most one instance. The first caller's
         * context is kept, and contexts passed later are ignored.
         */
        fun getInstance(context: Context): DatabaseOperations {
            return instance ?: synchronized(this) {
                instance ?: createInstance(context).also { instance = it }
            }
        }
    }

    fun getActiveTrips(userId: Int): List<String> {
        val trips = loadTrips(userId)

        // With no trips there is nothing to match, so the validation table is not read.
        if (trips.isEmpty()) {
            return emptyList()
        }

        return collectValidationTokens(
            trips,
            loadValidationData()
        )
    }

    fun saveValidationData(validationData: List<TicketValidationDto>) {
        if (validationData.isEmpty()) {
            return
        }

        for (vd in validationData) {
            // The row key uses the date in Oslo time, the same form that collectValidationTokens
            // compares against.
            val vdDate = formatDate(SimpleDateFormat("yyyy-MM-dd"), vd.validationDataValidDate)
            val jsonObjectAdapter = GsonBuilder()
                .registerTypeAdapter(Date::class.java, CETDateAdapterUtil(true))
                .create()
            val cv = ContentValues().apply {
                put("ticketId", vd.ticketId)
                put("validDate", vdDate)
                put(
                    "value",
                    jsonObjectAdapter.toJson(vd, TicketValidationDto::class.java)
                )
            }

            // The validationData table is created only by loadValidationData, so that must have
            // run on this database first. CONFLICT_REPLACE overwrites the row for an existing
            // ticket and day.
            database?.insertWithOnConflict(
                "validationData",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE
            )
        }

        // Pruning runs after the inserts, so any saved entry dated before today is removed at
        // once.
        deleteExpiredValidationData()
    }
}
