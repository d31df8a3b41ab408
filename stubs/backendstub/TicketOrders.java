/*
 * Part of the backend stand-in (see BackendStub): period tickets and their orders,
 * tickets ordered under a ticket right, and the gift certificate check. A period ticket's price is
 * the single fare between its stations (the data set's "fares": start price and price per minute of
 * the shortest route) times the trips of its period and the passenger category's share (the data
 * set's "periodTickets"; categories without a share have no period tickets). The gift
 * certificate check refuses every code (410) unless a test issued it with issueGiftCertificate.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class TicketOrders {

    private final JsonObject data;
    /** BackendStub's open orders by guid. */
    private final Map<String, JsonObject> orders;
    /** The gift certificates that a test issued, by value code. */
    private final Map<String, JsonObject> giftCertificates = new ConcurrentHashMap<>();

    TicketOrders(JsonObject data, Map<String, JsonObject> orders) {
        this.data = data;
        this.orders = orders;
    }

    /** Every period of every category (or of the category asked for) between the stops given. */
    JsonArray products(JsonObject request) {
        JsonObject from = request.getAsJsonObject("fromStation").getAsJsonObject("trainStationDto");
        JsonObject to = request.getAsJsonObject("toStation").getAsJsonObject("trainStationDto");
        JsonObject periodTickets = data.getAsJsonObject("periodTickets");
        JsonArray answer = new JsonArray();
        for (JsonElement categoryElement : data.getAsJsonArray("passengerCategories")) {
            JsonObject category = categoryElement.getAsJsonObject();
            if (!periodTickets.getAsJsonObject("categoryShare").has(category.get("categoryId").getAsString())) {
                continue;
            }
            if (request.has("passenger_category") && request.getAsJsonObject("passenger_category").get("categoryId").getAsInt()
                    != category.get("categoryId").getAsInt()) {
                continue;
            }
            for (JsonElement periodElement : periodTickets.getAsJsonArray("periods")) {
                JsonObject period = periodElement.getAsJsonObject();
                String reference = String.join(":", "PT", from.get("number").getAsString(), to.get("number").getAsString(),
                        category.get("categoryId").getAsString(), period.get("periodType").getAsString(), period.get("number").getAsString());
                JsonObject product = new JsonObject();
                JsonObject definition = new JsonObject();
                definition.add("descriptionBundle", text(period.get("name").getAsString() + ", "
                        + category.getAsJsonArray("categoryName").get(0).getAsJsonObject().get("text").getAsString()));
                definition.addProperty("reference", reference);
                product.add("productDefinition", definition);
                product.add("topology", topology(from, to));
                product.add("passengerCategory", category.deepCopy());
                JsonObject ticketData = new JsonObject();
                ticketData.addProperty("price", price(reference));
                ticketData.add("numberOfPeriodType", period.get("number"));
                ticketData.add("periodType", period.get("periodType"));
                ticketData.add("displayText", text(period.get("name").getAsString()));
                ticketData.add("shortName", period.get("name"));
                product.add("periodTicketData", ticketData);
                answer.add(product);
            }
        }
        return answer;
    }

    /** One order for each period ticket product (reference) asked for, valid from the time asked for. */
    JsonArray order(JsonArray requests) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : requests) {
            answer.add(order(element.getAsJsonObject()));
        }
        return answer;
    }

    private JsonObject order(JsonObject request) {
        String[] reference = request.get("productVersionCode").getAsString().split(":");
        JsonObject from = station(reference[1]);
        JsonObject to = station(reference[2]);
        JsonObject order = newOrder(price(request.get("productVersionCode").getAsString()),
                reference[4] + " " + reference[5] + ": " + from.get("name").getAsString() + " - " + to.get("name").getAsString());
        order.add("topology", topology(from, to));
        order.add("validFrom", request.get("validFrom"));
        return order;
    }

    /**
     * A ticket under the ticket right of the customer given, free of charge, from the date asked for;
     * null (401) when no customer has that right or its orders are used up.
     */
    synchronized JsonObject personalTicket(JsonObject request) {
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject right = element.getAsJsonObject().getAsJsonObject("ticketRight");
            if (right != null && right.get("customerId").getAsInt() == request.get("customerId").getAsInt()
                    && right.get("remainingOrders").getAsInt() > 0) {
                right.addProperty("remainingOrders", right.get("remainingOrders").getAsInt() - 1);
                JsonObject order = newOrder(0, right.get("periodTicketName").getAsString());
                order.add("validFrom", request.get("date"));
                return order;
            }
        }
        return null;
    }

    /** Test-only: makes the check accept the value code given, worth the amount given. */
    void issueGiftCertificate(String valueCode, int amountInOre) {
        JsonObject certificate = new JsonObject();
        certificate.addProperty("id", 9000 + giftCertificates.size());
        certificate.addProperty("status", "ACTIVATED");
        certificate.addProperty("valueCode", valueCode);
        certificate.addProperty("initialAmountOre", amountInOre);
        certificate.addProperty("remainingAmountInOre", amountInOre);
        certificate.addProperty("validToDate", "2099-12-31T23:59:59");
        giftCertificates.put(valueCode, certificate);
    }

    /** The certificate issued under the code asked for; null when there is none (answered 410). */
    JsonObject giftCertificate(JsonObject request) {
        return giftCertificates.get(request.get("valueCode").getAsString());
    }

    private JsonObject newOrder(int price, String name) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 5000 + orders.size());
        order.addProperty("orderGuid", UUID.randomUUID().toString());
        order.addProperty("totalPrice", price);
        order.add("shoppingCartJourney", text(name));
        orders.put(order.get("orderGuid").getAsString(), order);
        return order;
    }

    /** The price in øre (whole kroner) of a product reference "PT:from:to:category:periodType:number". */
    int price(String productReference) {
        String[] reference = productReference.split(":");
        JsonObject periodTickets = data.getAsJsonObject("periodTickets");
        int trips = -1;
        for (JsonElement element : periodTickets.getAsJsonArray("periods")) {
            JsonObject period = element.getAsJsonObject();
            if (period.get("periodType").getAsString().equals(reference[4]) && period.get("number").getAsString().equals(reference[5])) {
                trips = period.get("trips").getAsInt();
            }
        }
        JsonElement percent = data.getAsJsonObject("periodTickets").getAsJsonObject("categoryShare").get(reference[3]);
        if (trips < 0 || percent == null) {
            throw new IllegalArgumentException("No such period ticket");
        }
        JsonObject fares = data.getAsJsonObject("fares");
        JsonObject from = new JsonObject();
        from.add("trainStationDto", station(reference[1]));
        JsonObject to = new JsonObject();
        to.add("trainStationDto", station(reference[2]));
        int fare = fares.get("startPrice").getAsInt() + minutes(from, to) * fares.get("pricePerMinute").getAsInt();
        return fare * trips * percent.getAsInt() / 100 / 100 * 100;
    }

    /** The minutes of the shortest route between two stops' stations; fails when no route joins them. */
    private int minutes(JsonObject fromStop, JsonObject toStop) {
        int from = fromStop.has("trainStationDto") ? fromStop.getAsJsonObject("trainStationDto").get("number").getAsInt()
                : fromStop.get("number").getAsInt();
        int to = toStop.has("trainStationDto") ? toStop.getAsJsonObject("trainStationDto").get("number").getAsInt()
                : toStop.get("number").getAsInt();
        int best = Integer.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("routes")) {
            Integer a = null;
            Integer b = null;
            for (JsonElement stop : element.getAsJsonObject().getAsJsonArray("stops")) {
                int number = stationById(stop.getAsJsonArray().get(0).getAsInt()).get("number").getAsInt();
                a = number == from ? Integer.valueOf(stop.getAsJsonArray().get(1).getAsInt()) : a;
                b = number == to ? Integer.valueOf(stop.getAsJsonArray().get(1).getAsInt()) : b;
            }
            if (a != null && b != null && from != to) {
                best = Math.min(best, Math.abs(a - b));
            }
        }
        if (best == Integer.MAX_VALUE) {
            throw new IllegalArgumentException("No route between the stations");
        }
        return best;
    }

    private JsonObject stationById(int id) {
        for (JsonElement element : data.getAsJsonArray("stations")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No station " + id);
    }

    private JsonObject station(String number) {
        for (JsonElement element : data.getAsJsonArray("stations")) {
            if (element.getAsJsonObject().get("number").getAsString().equals(number)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("No station " + number);
    }

    private static JsonObject topology(JsonObject from, JsonObject to) {
        JsonObject topology = new JsonObject();
        topology.add("fromName", from.get("name"));
        topology.add("toName", to.get("name"));
        topology.addProperty("topologyReferenceCode", from.get("number").getAsString() + "-" + to.get("number").getAsString());
        return topology;
    }

    static JsonArray text(String text) {
        JsonObject localeText = new JsonObject();
        localeText.addProperty("language", "NO");
        localeText.addProperty("text", text);
        JsonArray texts = new JsonArray();
        texts.add(localeText);
        return texts;
    }
}
