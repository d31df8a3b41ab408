/*
 * Part of the backend stand-in (see BackendStub): refunds, cancellations and transfers of the
 * customer's tickets, and the travel cards, from the data set ticket-orders.json beside this file,
 * whose orders give their dates relative to today ("today+30T08:00:00"). Refunds are refused unless a test
 * allows them (BackendStub.setRefundAllowed); a cancellation without refund is taken for any
 * ticket of the customer's that is not cancelled yet.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

final class TicketDesk {

    private final JsonObject data;
    /** The data set's orders, which TicketHistory shares: the customers' order history. */
    final JsonArray orders;
    private final Map<String, JsonObject> sessions;
    volatile boolean refundAllowed;

    TicketDesk(Map<String, JsonObject> sessions) {
        this.sessions = sessions;
        try (InputStreamReader reader = new InputStreamReader(
                TicketDesk.class.getResourceAsStream("ticket-orders.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        orders = data.getAsJsonArray("orders");
        fromToday(orders);
    }

    /** Replaces each date given relative to today ("today-10T23:59:00": ten days ago) with that day's date. */
    private static void fromToday(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(TicketDesk::fromToday);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : "";
                if (value.startsWith("today")) {
                    entry.setValue(new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(value.substring(5, value.indexOf('T'))))
                            + value.substring(value.indexOf('T'))));
                } else {
                    fromToday(entry.getValue());
                }
            }
        }
    }

    boolean handles(String route) {
        return route.equals("POST /ticket/refund/options")
                || route.equals("POST /ticket/refund") || route.equals("POST /ticket/cancel")
                || route.equals("POST /ticket/transfer") || route.equals("POST /nod/mediacontent") || route.equals("GET /sales/pickupcode");
    }

    /** The answer to a route that handles() takes; null when the customer is not logged in or not known. */
    JsonElement answer(String route, HttpExchange exchange, JsonObject body) {
        if (route.equals("POST /nod/mediacontent")) {
            return card(body.get("mediaContent").getAsString());
        } else if (route.equals("GET /sales/pickupcode")) {
            return pickup(BackendStub.query(exchange).get("code"));
        }
        JsonObject customer = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("logintoken")));
        if (customer == null) {
            return null;
        }
        long customerId = customer.get("customerId").getAsLong();
        switch (route) {
            case "POST /ticket/refund/options":
                return refundOptions(customerId, body);
            case "POST /ticket/transfer":
                return transfer(customerId, body);
            default:
                return cancel(customerId, body, route.equals("POST /ticket/refund"));
        }
    }

    private JsonObject order(long customerId, long orderId) {
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("orderId").getAsLong() == orderId && order.get("customerId").getAsLong() == customerId) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject ticket(JsonObject order, long ticketId) {
        for (JsonElement element : order.getAsJsonArray("tickets")) {
            if (element.getAsJsonObject().get("ticketId").getAsLong() == ticketId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A ticket can be refunded while refunds are allowed, it is not cancelled and its order is still to come. */
    private boolean refundable(JsonObject order, JsonObject ticket) {
        return refundAllowed && !"CANCELED".equals(ticket.get("status").getAsString()) && order.has("validFrom")
                && LocalDateTime.parse(order.get("validFrom").getAsString()).isAfter(LocalDateTime.now());
    }

    private JsonObject refundOptions(long customerId, JsonObject request) {
        JsonObject order = order(customerId, request.get("orderId").getAsLong());
        if (order == null) {
            return null;
        }
        int fee = data.get("refundFee").getAsInt();
        // The fee answered is what the refund keeps: the data set's fee of each refundable ticket, at most its price.
        int kept = 0;
        JsonArray options = new JsonArray();
        for (JsonElement id : request.getAsJsonArray("ticketIds")) {
            JsonObject ticket = ticket(order, id.getAsLong());
            if (ticket != null) {
                int price = ticket.has("price") ? ticket.get("price").getAsInt() : 0;
                JsonObject option = new JsonObject();
                option.addProperty("ticketId", id.getAsLong());
                option.addProperty("refundable", refundable(order, ticket));
                option.addProperty("refundAmount", refundable(order, ticket) ? Math.max(0, price - fee) : 0);
                kept += refundable(order, ticket) ? Math.min(price, fee) : 0;
                options.add(option);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", order.get("orderId").getAsLong());
        answer.addProperty("fee", kept);
        answer.add("refundOptions", options);
        return answer;
    }

    /** Refunds (or only cancels) the tickets asked for; those taken are cancelled from now on. */
    private JsonObject cancel(long customerId, JsonObject request, boolean refund) {
        JsonObject order = order(customerId, request.get("orderId").getAsLong());
        JsonArray ok = new JsonArray();
        JsonArray refused = new JsonArray();
        for (JsonElement id : request.getAsJsonArray("ticketIds")) {
            JsonObject ticket = order == null ? null : ticket(order, id.getAsLong());
            boolean taken = ticket != null && (refund ? refundable(order, ticket) : !"CANCELED".equals(ticket.get("status").getAsString()));
            if (taken) {
                ticket.addProperty("status", "CANCELED");
                ok.add(id);
            } else {
                refused.add(id);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", request.get("orderId").getAsLong());
        answer.add("okCancelList", ok);
        answer.add("errorCancelList", refused);
        return answer;
    }

    /** Moves an order's ticket to the caller's device when the replacement ticket id is the order's. */
    private JsonObject transfer(long customerId, JsonObject request) {
        JsonObject order = order(customerId, request.get("orderId").getAsLong());
        if (order == null || !order.has("replacementTicketId") || !order.get("replacementTicketId").getAsString().equals(request.get("replacementTicketId").getAsString())) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", order.get("orderId").getAsLong());
        return answer;
    }

    /** The order that the pickup code given at purchase names; anyone holding the code may fetch it. */
    private JsonObject pickup(String code) {
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.has("pickupCode") && order.get("pickupCode").getAsString().equalsIgnoreCase(code)) {
                return order;
            }
        }
        return null;
    }

    /** The travel card whose chip id the media content names, with its contracts. */
    private JsonObject card(String mediaContent) {
        for (JsonElement element : data.getAsJsonArray("travelCards")) {
            if (element.getAsJsonObject().get("cardId").getAsString().equalsIgnoreCase(mediaContent)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
