/*
 * Part of the backend stand-in (see BackendStub): the local operators' zone tickets. Stops lie in
 * fare zones, zones border each other (the data set's "zones" with their "neighbours"), and a trip
 * crosses the zones of a shortest way between its stops' zones. The price is the operator's base
 * price plus a price per further zone, by each passenger's category share (the data set's
 * "zoneFares" and fares.categoryPercent); zones that the traveller's ticket already covers are not
 * paid again (additional tickets). Where two or more first steps lead equally short, the trip
 * asks by which zone it goes (via alternatives). Period products between two zones are ordered by
 * their topology code and product reference; a known order's valid-from time can be moved; a
 * single train ticket between two stations is priced like BackendStub's train products.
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
                || route.equals("GET /order/passengercategories") || route.equals("POST /order/zone/products")
                || route.equals("POST /order/topology") || route.equals("PUT /order/validfrom") || route.equals("POST /order/stations");
    }

    /** The answer to one of the routes handled; null gives 401 (no session for a user's ticket). */
    synchronized JsonElement answer(String route, HttpExchange exchange) {
        if (route.startsWith("GET")) {
            return passengerCategories(query(exchange).get("operator"));
        }
        JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        if (route.equals("POST /order/topology")) {
            return topologyOrders(request.getAsJsonArray());
        }
        JsonObject body = request.getAsJsonObject();
        switch (route) {
            case "POST /order/zone/products":
                return periodProducts(body);
            case "PUT /order/validfrom":
                return validFrom(body);
            case "POST /order/stations":
                return stationOrder(body);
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

    /** The data set's categories; the train's (NSB's, or no operator's) each also with each of its discount types. */
    private JsonObject passengerCategories(String operator) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("passengerCategories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("operator", operator);
            answer.add(category);
            JsonArray discountTypes = category.has("discountTypes") && (operator == null || operator.equals("NSB")) ? category.getAsJsonArray("discountTypes") : new JsonArray();
            for (JsonElement discountType : discountTypes) {
                JsonObject discounted = category.deepCopy();
                discounted.add("discountType", discountType);
                answer.add(discounted);
            }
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
        JsonArray answer = new JsonArray();
        for (JsonElement product : fares(from).getAsJsonArray(period ? "periodProducts" : "singleProducts")) {
            answer.add(order(way, request.getAsJsonArray("passengerCategories"), product.getAsJsonObject(), request.has("validZones")));
        }
        return answer;
    }

    private JsonObject fares(int zone) {
        return data.getAsJsonObject("zoneFares").getAsJsonObject(zone(zone).get("operator").getAsString());
    }

    /** The passengers' share of a full fare, in percent: each by their category's share. */
    private int share(JsonArray categoryIds) {
        int share = 0;
        for (JsonElement category : categoryIds) {
            JsonElement percent = data.getAsJsonObject("fares").getAsJsonObject("categoryPercent").get(category.getAsString());
            share += percent == null ? 100 : percent.getAsInt();
        }
        return share;
    }

    /** A new order of the product over the zones of the way for the passengers' categories. */
    private JsonObject order(List<Integer> way, JsonArray categoryIds, JsonObject product, boolean additional) {
        JsonObject fares = fares(way.get(0));
        int fare = (fares.get("base").getAsInt() + fares.get("perZone").getAsInt() * (way.size() - 1)) * share(categoryIds) / 100;
        StringBuilder zones = new StringBuilder();
        for (int zone : way) {
            zones.append(zones.length() == 0 ? "" : ", ").append(zone(zone).get("name").getAsString());
        }
        // Whole kroner, in øre.
        JsonObject order = newOrder(fare * product.get("factor").getAsInt() / 100 / 100 * 100,
                product.get("name").getAsString() + ", sone " + zones);
        order.addProperty("additionalTicket", additional);
        JsonObject topology = new JsonObject();
        topology.add("fromName", zone(way.get(0)).get("name"));
        topology.add("toName", zone(way.get(way.size() - 1)).get("name"));
        order.add("topology", topology);
        return order;
    }

    private JsonObject newOrder(int totalPrice, String journey) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 5000 + orders.size());
        order.addProperty("orderGuid", UUID.randomUUID().toString());
        order.addProperty("totalPrice", totalPrice);
        JsonArray name = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("language", "NO");
        text.addProperty("text", journey);
        name.add(text);
        order.add("shoppingCartJourney", name);
        orders.put(order.get("orderGuid").getAsString(), order);
        return order;
    }

    /**
     * The period products between two zones, one per passenger category and period: the topology
     * code names the zones ("from:to:via") and the product reference the period and category.
     */
    private JsonObject periodProducts(JsonObject request) {
        int from = request.getAsJsonObject("fromZone").get("id").getAsInt();
        int to = request.getAsJsonObject("toZone").get("id").getAsInt();
        Integer via = request.has("viaZone") ? request.getAsJsonObject("viaZone").get("id").getAsInt() : null;
        List<Integer> way = way(from, to, via);
        JsonObject topology = new JsonObject();
        topology.add("fromName", zone(from).get("name"));
        topology.add("toName", zone(to).get("name"));
        topology.addProperty("topologyReferenceCode", from + ":" + to + ":" + (via == null ? "" : via));
        JsonArray products = new JsonArray();
        JsonArray periods = fares(from).getAsJsonArray("periodProducts");
        for (JsonElement category : data.getAsJsonArray("passengerCategories")) {
            for (int i = 0; i < periods.size(); i++) {
                JsonObject period = periods.get(i).getAsJsonObject();
                JsonArray categoryIds = new JsonArray();
                categoryIds.add(category.getAsJsonObject().get("categoryId"));
                JsonObject definition = new JsonObject();
                definition.addProperty("reference", category.getAsJsonObject().get("categoryId").getAsInt() + ":" + i);
                JsonObject data = new JsonObject();
                data.add("price", order(way, categoryIds, period, false).get("totalPrice"));
                data.add("numberOfPeriodType", period.get("count"));
                data.add("periodType", period.get("periodType"));
                JsonArray name = new JsonArray();
                JsonObject text = new JsonObject();
                text.addProperty("language", "NO");
                text.add("text", period.get("name"));
                name.add(text);
                data.add("displayText", name);
                JsonObject product = new JsonObject();
                product.add("productDefinition", definition);
                product.add("topology", topology);
                product.add("passengerCategory", category);
                product.add("periodTicketData", data);
                products.add(product);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("productList", products);
        return answer;
    }

    /** Orders period products by their topology code and product reference (see periodProducts). */
    synchronized JsonArray topologyOrders(JsonArray requests) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : requests) {
            JsonObject request = element.getAsJsonObject();
            String[] zones = request.getAsJsonObject("topologyDto").get("topologyReferenceCode").getAsString().split(":", -1);
            String[] reference = request.get("productVersionCode").getAsString().split(":");
            int from = Integer.parseInt(zones[0]);
            List<Integer> way = way(from, Integer.parseInt(zones[1]), zones[2].isEmpty() ? null : Integer.valueOf(zones[2]));
            JsonArray categoryIds = new JsonArray();
            categoryIds.add(Integer.parseInt(reference[0]));
            JsonObject order = order(way, categoryIds, fares(from).getAsJsonArray("periodProducts").get(Integer.parseInt(reference[1])).getAsJsonObject(), false);
            order.add("validFrom", request.get("validFrom"));
            answer.add(order);
        }
        return answer;
    }

    /** A known order, valid from the time asked; null (401) for an order the stand-in did not make. */
    private JsonObject validFrom(JsonObject request) {
        JsonObject order = orders.get(request.get("orderGuid").getAsString());
        if (order != null) {
            order.add("validFrom", request.get("validFrom"));
        }
        return order;
    }

    /**
     * A single train ticket between two stations of one timetable route: a start price and a price
     * per minute between them (the data set's fares), by the passengers' category shares.
     */
    private JsonObject stationOrder(JsonObject request) {
        String from = request.get("from").getAsString();
        String to = request.get("to").getAsString();
        JsonObject fares = data.getAsJsonObject("fares");
        for (JsonElement element : data.getAsJsonArray("routes")) {
            Integer fromMinute = null;
            Integer toMinute = null;
            for (JsonElement stop : element.getAsJsonObject().getAsJsonArray("stops")) {
                String number = station(stop.getAsJsonArray().get(0).getAsInt());
                fromMinute = number.equals(from) ? Integer.valueOf(stop.getAsJsonArray().get(1).getAsInt()) : fromMinute;
                toMinute = number.equals(to) ? Integer.valueOf(stop.getAsJsonArray().get(1).getAsInt()) : toMinute;
            }
            if (fromMinute != null && toMinute != null && !fromMinute.equals(toMinute)) {
                JsonArray categoryIds = request.has("passengerCategories") ? request.getAsJsonArray("passengerCategories") : new JsonArray();
                if (categoryIds.isEmpty()) {
                    categoryIds.add(1);
                }
                int fare = (fares.get("startPrice").getAsInt() + Math.abs(toMinute - fromMinute) * fares.get("pricePerMinute").getAsInt()) * share(categoryIds) / 100;
                return newOrder(fare / 100 * 100, fares.getAsJsonArray("products").get(0).getAsJsonObject().get("name").getAsString());
            }
        }
        throw new IllegalArgumentException("no route between " + from + " and " + to);
    }

    /** The number of the station with the data set's id. */
    private String station(int id) {
        for (JsonElement element : data.getAsJsonArray("stations")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject().get("number").getAsString();
            }
        }
        throw new IllegalArgumentException("no station " + id);
    }
}
