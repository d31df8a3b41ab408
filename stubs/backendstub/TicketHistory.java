/*
 * Part of the backend stand-in (see BackendStub): a logged-in customer's order history and the
 * download of an order's tickets and of each ticket's data, from the customer's orders in
 * ticket-orders.json (shared with TicketDesk) and the train ticket orders the customer confirmed.
 * A cancelled order's tickets are gone (410); the app's acknowledgements of a download are kept.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TicketHistory {

    private static final DateTimeFormatter QUERY_TIME = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmm");
    private static final DateTimeFormatter JSON_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Map<String, JsonObject> sessions;
    private final JsonArray allOrders;
    /** Order id to the app's acknowledgement of its ticket download (true: stored). */
    final Map<Long, Boolean> acknowledgements = new ConcurrentHashMap<>();

    TicketHistory(Map<String, JsonObject> sessions, JsonArray allOrders) {
        this.sessions = sessions;
        this.allOrders = allOrders;
    }

    boolean handles(String route) {
        return route.startsWith("GET /sales/history/orders") || route.startsWith("GET /ticket/")
                || route.startsWith("PUT /ticket/acknowledge/") || route.equals("POST /ticket/binarydata");
    }

    /**
     * A confirmed order for a departure's train journeys joins the history of the customer who
     * confirmed it, valid from the first departure to the last arrival, with one ticket for its
     * journeys at the order's price.
     */
    void confirmed(JsonObject order, JsonObject customer) {
        JsonArray journeys = order.getAsJsonArray("trainJourneyDtoList");
        if (customer == null || journeys == null || !journeys.get(0).getAsJsonObject().has("departureTime")) {
            return;
        }
        JsonObject first = journeys.get(0).getAsJsonObject();
        JsonObject last = journeys.get(journeys.size() - 1).getAsJsonObject();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ticketId", order.get("orderId").getAsLong() * 10 + 1);
        ticket.add("orderId", order.get("orderId"));
        ticket.add("price", order.get("totalPrice"));
        ticket.addProperty("status", "ACTIVE");
        ticket.add("stationFrom", first.getAsJsonObject("departureStation").get("name"));
        ticket.add("stationTo", last.getAsJsonObject("arrivalStation").get("name"));
        ticket.add("validFrom", first.get("departureTime"));
        ticket.add("validTo", last.get("arrivalTime"));
        JsonArray legs = new JsonArray();
        for (JsonElement journey : journeys) {
            JsonObject leg = new JsonObject();
            leg.add("trainJourneyDto", journey);
            legs.add(leg);
        }
        ticket.add("legsOnVehicle", legs);
        JsonObject entry = new JsonObject();
        entry.add("orderId", order.get("orderId"));
        entry.add("customerId", customer.get("customerId"));
        entry.addProperty("status", "PAID");
        entry.addProperty("productType", "SINGLE_JOURNEY_TICKET");
        entry.add("validFrom", first.get("departureTime"));
        entry.add("validTo", last.get("arrivalTime"));
        JsonArray tickets = new JsonArray();
        tickets.add(ticket);
        entry.add("tickets", tickets);
        allOrders.add(entry);
    }

    /** The answer; null (401) without a session or for an order the customer doesn't have, JsonNull (410) for a cancelled order's tickets. */
    JsonElement answer(String route, HttpExchange exchange) {
        JsonObject customer = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("logintoken")));
        if (customer == null) {
            return null;
        }
        JsonArray orders = new JsonArray();
        for (JsonElement order : allOrders) {
            if (order.getAsJsonObject().get("customerId").equals(customer.get("customerId"))) {
                orders.add(order);
            }
        }
        String[] parts = route.substring(route.indexOf(' ') + 1).split("/");
        if (route.equals("GET /sales/history/orders")) {
            return history(orders, BackendStub.query(exchange));
        } else if (route.startsWith("GET /sales/history/orders/")) {
            JsonObject order = order(orders, parts[4]);
            return order == null ? null : withoutTickets(order);
        } else if (route.equals("GET /ticket/replaceable")) {
            return customer.has("replaceableTickets") ? customer.get("replaceableTickets") : new JsonArray();
        } else if (route.startsWith("GET /ticket/v2/")) {
            JsonObject order = order(orders, parts[3]);
            if (order == null || order.has("status") && "CANCELED".equals(order.get("status").getAsString())) {
                return order == null ? null : JsonNull.INSTANCE;
            }
            JsonObject answer = new JsonObject();
            answer.add("ticketList", order.get("tickets"));
            return answer;
        } else if (route.startsWith("PUT /ticket/acknowledge/") && order(orders, parts[4]) != null) {
            acknowledgements.put(Long.parseLong(parts[4]), Boolean.parseBoolean(parts[3]));
            return new JsonObject();
        } else if (route.equals("POST /ticket/binarydata")) {
            return binaryData(orders, JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return null;
    }

    /** The data of a ticket of the customer's order asked for: its id and the day its order is valid to; null (401) for another's ticket. */
    private static JsonObject binaryData(JsonArray orders, JsonObject request) {
        JsonObject order = order(orders, request.get("orderId").getAsString());
        for (JsonElement ticket : order == null ? new JsonArray() : order.getAsJsonArray("tickets")) {
            if (ticket.getAsJsonObject().get("ticketId").getAsLong() == request.get("ticketId").getAsLong()) {
                JsonObject answer = new JsonObject();
                answer.addProperty("ticketData", request.get("ticketId").getAsLong() + ":" + order.get("validTo").getAsString().substring(0, 10));
                return answer;
            }
        }
        return null;
    }

    /** The orders valid on or after "fromdate", and the check of the app's clock ("appTime") against this server's. */
    private JsonObject history(JsonArray orders, Map<String, String> query) {
        LocalDateTime from = LocalDateTime.parse(query.get("fromdate"), QUERY_TIME);
        JsonArray list = new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (!LocalDateTime.parse(order.get("validTo").getAsString(), JSON_TIME).isBefore(from)) {
                list.add(withoutTickets(order));
            }
        }
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        LocalDateTime appTime = LocalDateTime.parse(query.get("appTime"), QUERY_TIME);
        JsonObject time = new JsonObject();
        time.addProperty("serverTime", now.format(JSON_TIME));
        time.addProperty("appTime", appTime.format(JSON_TIME));
        time.addProperty("valid", Duration.between(appTime, now).abs().toMinutes() <= 5);
        JsonObject answer = new JsonObject();
        answer.add("orderHistoryList", list);
        answer.add("timeVerificationDto", time);
        return answer;
    }

    private static JsonObject order(JsonArray orders, String orderId) {
        for (JsonElement element : orders) {
            if (element.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withoutTickets(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.remove("tickets");
        return copy;
    }
}
