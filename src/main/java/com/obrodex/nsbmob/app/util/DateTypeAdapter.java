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
 * Reads and writes Date and NSBDate fields as local time, yyyy-MM-dd'T'HH:mm:ss. What it reads is
 * always an NSBDate, so it fits fields of either type.
 */
public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

	private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	@Override
	public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
		return new JsonPrimitive(new SimpleDateFormat(PATTERN, Locale.US).format(date));
	}

	@Override
	public NSBDate deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		try {
			return new NSBDate(json.getAsString(), PATTERN);
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}
}
