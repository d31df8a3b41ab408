/*
 * Gson adapter for DiscountIntent: writing always gives the numeric type id, while reading accepts
 * a number or a string.
 */
package com.obrodex.nsbmob.app.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.obrodex.nsbmob.app.model.order.DiscountIntent;

import java.lang.reflect.Type;

/**
 * Writes a {@link DiscountIntent} as its type id and reads it from the id or the constant's name.
 */
public class DiscountIntentSerializer implements JsonSerializer<DiscountIntent>, JsonDeserializer<DiscountIntent> {

	@Override
	public JsonElement serialize(DiscountIntent intent, Type type, JsonSerializationContext context) {
		return new JsonPrimitive(intent.getTypeId());
	}

	@Override
	public DiscountIntent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		// A number is matched against each constant's getTypeId, e.g. 3 returns the constant whose
		// id is 3; an id that no constant has throws JsonParseException.
		if (json.getAsJsonPrimitive().isNumber()) {
			for (DiscountIntent intent : DiscountIntent.values()) {
				if (intent.getTypeId() == json.getAsInt()) {
					return intent;
				}
			}
			throw new JsonParseException("Unknown discount intent " + json);
		}
		// Text must be the exact constant name; valueOf throws IllegalArgumentException for any
		// other.
		return DiscountIntent.valueOf(json.getAsString());
	}
}
