/*
 * Converts java.util.Date to and from JSON strings for Gson in Norwegian local time. Dates are
 * written either as a full date-time or, when the constructor gets true, as a date only.
 */
package com.vy.utils

import android.annotation.SuppressLint

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@SuppressLint("SimpleDateFormat")
class CETDateAdapterUtil @JvmOverloads constructor(shortDateFormat: Boolean = false): JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * The short form has no time part, so parsing it yields midnight Oslo time on that day.
     */
    private val dateFormat: DateFormat = if (shortDateFormat) SimpleDateFormat("yyyy-MM-dd") else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    init {
        // Oslo time follows daylight saving, so an instant at 12:00 UTC serializes as 13:00 in
        // winter and 14:00 in summer.
        dateFormat.timeZone = TimeZone.getTimeZone("Europe/Oslo")
    }

    /**
     * SimpleDateFormat is not thread-safe, so both methods lock this instance, which Gson may
     * share across threads.
     */
    @Synchronized
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Date {
        return try {
            dateFormat.parse(jsonElement.asString)
        } catch (e: ParseException) {
            throw JsonParseException(e)
        }
    }

    @Synchronized
    override fun serialize(date: Date, type: Type, jsonSerializationContext: JsonSerializationContext): JsonElement {
        val dateFormatAsString = dateFormat.format(date)
        return JsonPrimitive(dateFormatAsString)
    }
}
