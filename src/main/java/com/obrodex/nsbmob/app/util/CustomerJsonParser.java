/*
 * Turns backend JSON into the app's model objects and back through one shared Gson set up with
 * DateTypeAdapter. Each parse method is a one-line fromJson for a fixed model type, and parse
 * takes any Type the caller builds. toJson writes with the same date rules, so dates written here
 * read back the same way.
 */
package com.obrodex.nsbmob.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.model.ErrorTextDto;
import com.obrodex.nsbmob.app.model.NSBMessage;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryResponseDto;
import com.obrodex.nsbmob.app.model.ticket.ReplacementTicketDto;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes the JSON of backend answers.
 */
public final class CustomerJsonParser {

    /**
     * Both Date and NSBDate fields go through DateTypeAdapter, so a Date field also ends up
     * holding an NSBDate, read as local yyyy-MM-dd'T'HH:mm:ss.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();

    private CustomerJsonParser() {
    }

    public static NSBMessage parseMasterdataMessage(String json) {
        return GSON.fromJson(json, NSBMessage.class);
    }

    public static ErrorTextDto parseErrorDto(String json) {
        return GSON.fromJson(json, ErrorTextDto.class);
    }

    public static OrderHistoryDto parseOrder(String json) {
        return GSON.fromJson(json, OrderHistoryDto.class);
    }

    public static OrderHistoryResponseDto parseOrderHistoryResponse(String json) {
        return GSON.fromJson(json, OrderHistoryResponseDto.class);
    }

    public static List<ReplacementTicketDto> parseReplaceableTickets(String json) {
        // The anonymous TypeToken keeps the element type, which a plain List.class would lose to
        // erasure.
        return GSON.fromJson(json, new TypeToken<List<ReplacementTicketDto>>() { }.getType());
    }

    public static CustomerDto parseCustomer(String json) {
        return GSON.fromJson(json, CustomerDto.class);
    }

    public static <T> T parse(String json, java.lang.reflect.Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
