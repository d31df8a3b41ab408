/*
 * Part of the backend stand-in (see BackendStub): the local operators' zone tickets. Stops lie in
 * fare zones, zones border each other (the data set's "zones" with their "neighbours"), and a trip
 * crosses the zones of a shortest way between its stops' zones. The price is the operator's base
 * price plus a price per further zone, by each passenger's category share (the data set's
 * "zoneFares" and fares.categoryPercent); zones that the traveller's ticket already covers are not
 * paid again (additional tickets). Where two or more first steps lead equally short, the trip
 * asks by which zone it goes (via alternatives).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ZoneTrips {

    private final JsonObject data;
    private final Map<String, JsonObject> sessions;
    /** BackendStub's open orders by guid. */
    private final Map<String, JsonObject> orders;

    ZoneTrips(JsonObject data, Map<String, JsonObject> sessions, Map<String, JsonObject> orders) {
        this.data = data;
        this.sessions = sessions;
        this.orders = orders;
    }

    boolean handles(String route) {
        return route.equals("POST /order/zone") || route.equals("POST /order/zone/via") || route.equals("POST /order/zone/validzones")
                || route.equals("GET /order/passengercategories");
    }

    /** The answer to one of the routes handled; null gives 401 (no session for a user's ticket). */
    synchronized JsonElement answer(String route, HttpExchange exchange) {
        if (route.startsWith("GET")) {
            return passengerCategories(query(exchange).get("operator"));
        }
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        switch (route) {
            case "POST /order/zone":
                return zoneOrders(body, "PERIOD_TICKET".equals(query(exchange).get("filter")));
            case "POST /order/zone/via":
                return viaAlternatives(zoneOf(body.getAsJsonObject("fromStation")), zoneOf(body.getAsJsonObject("toStation")));
            default:
                return validZones(body, sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("logintoken"))));
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private JsonObject passengerCategories(String operator) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("passengerCategories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("operator", operator);
            answer.add(category);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("passengerCategoryList", answer);
        return wrapper;
    }

    private JsonObject zone(int id) {
        for (JsonElement element : data.getAsJsonArray("zones")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no zone " + id);
    }

    private static int zoneOf(JsonObject stop) {
        return stop.getAsJsonObject("zone").get("id").getAsInt();
    }

    /** The number of zone borders between two zones on a shortest way. */
    private int distance(int from, int to) {
        Map<Integer, Integer> steps = new HashMap<>();
        Deque<Integer> next = new ArrayDeque<>();
        steps.put(from, 0);
        next.add(from);
        while (!next.isEmpty()) {
            int zone = next.poll();
            if (zone == to) {
                return steps.get(zone);
            }
            for (JsonElement neighbour : zone(zone).getAsJsonArray("neighbours")) {
                if (!steps.containsKey(neighbour.getAsInt())) {
                    steps.put(neighbour.getAsInt(), steps.get(zone) + 1);
                    next.add(neighbour.getAsInt());
                }
            }
        }
        throw new IllegalArgumentException("no way between zones " + from + " and " + to);
    }

    /** The zones of a shortest way from one zone to another, both included, by the first step given (or any). */
    private List<Integer> way(int from, int to, Integer via) {
        List<Integer> way = new ArrayList<>();
        way.add(from);
        int zone = from;
        while (zone != to) {
            int step = -1;
            for (JsonElement neighbour : zone(zone).getAsJsonArray("neighbours")) {
                int candidate = neighbour.getAsInt();
                if (distance(candidate, to) == distance(zone, to) - 1 && (step < 0 || (via != null && candidate == via))) {
                    step = candidate;
                }
            }
            zone = step;
            way.add(zone);
        }
        return way;
    }

    /** The first zones after the start by which equally short ways go; none or one means no choice. */
    private JsonObject viaAlternatives(int from, int to) {
        JsonArray alternatives = new JsonArray();
        if (from != to) {
            for (JsonElement neighbour : zone(from).getAsJsonArray("neighbours")) {
                int candidate = neighbour.getAsInt();
                if (candidate != to && distance(candidate, to) == distance(from, to) - 1) {
                    JsonObject alternative = new JsonObject();
                    alternative.addProperty("text", "via sone " + zone(candidate).get("name").getAsString());
                    alternative.addProperty("prefix", "via");
                    alternative.addProperty("via", zone(candidate).get("name").getAsString());
                    alternative.add("viaZone", zone(candidate));
                    alternatives.add(alternative);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("questionText", "Hvilken vei reiser du?");
        answer.add("viaAlternatives", alternatives);
        return answer;
    }

    /**
     * The zones that a ticket already covers: those between two stops, or those of the user's own
     * ticket, which needs a session (the stand-in's customers hold no zone tickets, so none).
     */
    private JsonObject validZones(JsonObject request, JsonObject session) {
        JsonArray zones = new JsonArray();
        switch (request.get("queryFilter").getAsString()) {
            case "ValidZonesForUserTicket":
                if (session == null) {
                    return null;
                }
                break;
            case "ValidZonesForStops":
                Integer via = request.has("viaStop") ? request.getAsJsonObject("viaStop").getAsJsonObject("viaZone").get("id").getAsInt() : null;
                for (int zone : way(zoneOf(request.getAsJsonObject("fromStation")), zoneOf(request.getAsJsonObject("toStation")), via)) {
                    zones.add(zone(zone));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown topology");
        }
        JsonObject answer = new JsonObject();
        answer.add("zoneList", zones);
        return answer;
    }

    /**
     * One order per product of the operator: single tickets, or the period tickets. The zones paid
     * are those of the way from the from zone to the to zone (by the via zone given) less the
     * request's valid zones.
     */
    private JsonArray zoneOrders(JsonObject request, boolean period) {
        int from = request.getAsJsonObject("fromZone").get("id").getAsInt();
        int to = request.getAsJsonObject("toZone").get("id").getAsInt();
        Integer via = request.has("viaZone") ? request.getAsJsonObject("viaZone").get("id").getAsInt() : null;
        List<Integer> way = way(from, to, via);
        if (request.has("validZones")) {
            for (JsonElement covered : request.getAsJsonArray("validZones")) {
                way.remove(Integer.valueOf(covered.getAsJsonObject().get("id").getAsInt()));
            }
        }
        if (way.isEmpty()) {
            return new JsonArray();
        }
        JsonObject fares = data.getAsJsonObject("zoneFares").getAsJsonObject(zone(from).get("operator").getAsString());
        int share = 0;
        for (JsonElement category : request.getAsJsonArray("passengerCategories")) {
            JsonElement percent = data.getAsJsonObject("fares").getAsJsonObject("categoryPercent").get(category.getAsString());
            share += percent == null ? 100 : percent.getAsInt();
        }
        int fare = (fares.get("base").getAsInt() + fares.get("perZone").getAsInt() * (way.size() - 1)) * share / 100;
        JsonArray answer = new JsonArray();
        for (JsonElement element : fares.getAsJsonArray(period ? "periodProducts" : "singleProducts")) {
            JsonObject product = element.getAsJsonObject();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", 5000 + orders.size());
            order.addProperty("orderGuid", UUID.randomUUID().toString());
            // Whole kroner, in øre.
            order.addProperty("totalPrice", fare * product.get("factor").getAsInt() / 100 / 100 * 100);
            order.addProperty("additionalTicket", request.has("validZones"));
            JsonArray name = new JsonArray();
            JsonObject text = new JsonObject();
            text.addProperty("language", "NO");
            StringBuilder zones = new StringBuilder();
            for (int zone : way) {
                zones.append(zones.length() == 0 ? "" : ", ").append(zone(zone).get("name").getAsString());
            }
            text.addProperty("text", product.get("name").getAsString() + ", sone " + zones);
            name.add(text);
            order.add("shoppingCartJourney", name);
            JsonObject topology = new JsonObject();
            topology.add("fromName", zone(way.get(0)).get("name"));
            topology.add("toName", zone(way.get(way.size() - 1)).get("name"));
            order.add("topology", topology);
            orders.put(order.get("orderGuid").getAsString(), order);
            answer.add(order);
        }
        return answer;
    }
}
