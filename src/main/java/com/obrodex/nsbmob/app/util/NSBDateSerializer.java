package com.obrodex.nsbmob.app.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes NSBDate fields of a request in the backend's date and time format.
 */
public class NSBDateSerializer implements JsonSerializer<NSBDate> {

	@Override
	public JsonElement serialize(NSBDate date, Type type, JsonSerializationContext context) {
		return new JsonPrimitive(date.getBackendFormatedDateTime());
	}
}
