package com.obrodex.nsbmob.app.util;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.model.ErrorTextDto;
import com.obrodex.nsbmob.app.model.NSBMessage;

/**
 * Reads and writes the JSON of backend answers.
 */
public final class CustomerJsonParser {

    private static final Gson GSON = new Gson();

    private CustomerJsonParser() {
    }

    public static NSBMessage parseMasterdataMessage(String json) {
        return GSON.fromJson(json, NSBMessage.class);
    }

    public static ErrorTextDto parseErrorDto(String json) {
        return GSON.fromJson(json, ErrorTextDto.class);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
