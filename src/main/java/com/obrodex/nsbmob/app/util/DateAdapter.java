/*
 * Converts Date fields to and from ISO 8601 text for Gson, in one of two fixed patterns chosen
 * when the adapter is made; both directions use that same pattern.
 */
package com.obrodex.nsbmob.app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes Date fields as ISO 8601 times of the newer services: with their zone offset
 * (2024-03-05T08:15:00+01:00) when withZone is set, else as local time.
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private final String pattern;

    public DateAdapter(boolean withZone) {
        // XXX writes the device zone's offset, such as +01:00 or Z at UTC, and accepts either form
        // when reading; without it the text is taken in the device's zone.
        pattern = withZone ? "yyyy-MM-dd'T'HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mm:ss";
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        // A new SimpleDateFormat per call, since that class keeps state while working and is not
        // safe to share across threads.
        return new JsonPrimitive(new SimpleDateFormat(pattern, Locale.US).format(date));
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
