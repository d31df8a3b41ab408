/*
 * Part of the backend stand-in (see BackendStub): the customers' travel cards. A card's contracts
 * (period tickets between two stations, with an end date) come from the data set; their texts,
 * state are computed, their prices are those of the same period ticket (TicketOrders). A renewal is an order of BackendStub, paid and confirmed like any
 * other (unpaid unless a test calls setPaymentPaid(true)); once confirmed, a renewal loaded onto
 * the card moves the contract's end date.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;

final class TravelCards {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final JsonObject data;
    private final Map<String, JsonObject> orders;
    private final TicketOrders ticketOrders;

    TravelCards(JsonObject data, Map<String, JsonObject> orders, TicketOrders ticketOrders) {
        this.data = data;
        this.orders = orders;
        this.ticketOrders = ticketOrders;
    }

    boolean handles(String route) {
        return route.equals("POST /customer/travelcard/renew") || route.equals("POST /customer/periodticket/renew");
    }

    /** The customer's cards as the profile's customerCards; null when the customer has none. */
    JsonObject cards(JsonObject customer) {
        if (!customer.has("travelCards")) {
            return null;
        }
        JsonArray cards = new JsonArray();
        for (JsonElement element : customer.getAsJsonArray("travelCards")) {
            JsonObject card = new JsonObject();
            card.add("cardNumber", element.getAsJsonObject().get("cardNumber"));
            JsonArray contracts = new JsonArray();
            for (JsonElement contract : element.getAsJsonObject().getAsJsonArray("contracts")) {
                contracts.add(contract(contract.getAsJsonObject()));
            }
            card.add("cardContracts", contracts);
            cards.add(card);
        }
        JsonObject answer = new JsonObject();
        answer.add("cards", cards);
        answer.add("periodTicketText", texts(cards.size() + " reisekort", cards.size() + (cards.size() == 1 ? " travel card" : " travel cards")));
        return answer;
    }

    private JsonObject contract(JsonObject row) {
        LocalDateTime end = LocalDateTime.parse(row.get("endDate").getAsString(), TIME);
        boolean active = end.isAfter(LocalDateTime.now());
        JsonObject contract = new JsonObject();
        contract.add("orderGuid", row.get("orderGuid"));
        contract.addProperty("topology", name(row.get("from").getAsInt()) + " - " + name(row.get("to").getAsInt()));
        contract.addProperty("productDescription", description(row));
        contract.add("endDate", row.get("endDate"));
        contract.add("endDateString", texts("Gyldig til " + end.format(DAY), "Valid until " + end.format(DAY)));
        contract.add("contractStatusString", active ? texts("Aktiv", "Active") : texts("Utløpt", "Expired"));
        contract.addProperty("enabled", active);
        return contract;
    }

    private static String description(JsonObject row) {
        return "Periodebillett " + row.get("days").getAsInt() + " dager";
    }

    /**
     * A renewal of one of the session customer's contracts (by its order guid): loaded onto the card
     * from its end date, or in the app from the departureDateTime asked, at the price of the same
     * period ticket. Null (401) when the contract is not the customer's.
     */
    synchronized JsonObject renew(String route, JsonObject customer, JsonObject request) {
        JsonObject row = customer == null ? null : find(customer, request.get("orderGuid").getAsString());
        if (row == null) {
            return null;
        }
        boolean onCard = route.endsWith("/travelcard/renew");
        LocalDateTime from = onCard ? LocalDateTime.parse(row.get("endDate").getAsString(), TIME)
                : LocalDateTime.parse(request.get("departureDateTime").getAsString(), TIME);
        if (from.isBefore(LocalDateTime.now())) {
            from = LocalDateTime.now().withNano(0);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 5000 + orders.size());
        order.addProperty("orderGuid", UUID.randomUUID().toString());
        order.addProperty("totalPrice", ticketOrders.price(String.join(":", "PT", row.get("from").getAsString(), row.get("to").getAsString(),
                row.get("categoryId").getAsString(), "DAY", row.get("days").getAsString())));
        String validTo = from.plusDays(row.get("days").getAsInt()).format(TIME);
        order.add("shoppingCartJourney", texts(description(row) + " (" + name(row.get("from").getAsInt()) + " - " + name(row.get("to").getAsInt()) + "), " + from.format(DAY) + "-" + validTo.substring(0, 10),
                description(row).replace("Periodebillett", "Period ticket").replace("dager", "days") + ", " + from.format(DAY)));
        if (onCard) {
            order.add("renews", row.get("orderGuid"));
            order.addProperty("validTo", validTo);
            order.addProperty("renewedBy", customer.get("customerId").getAsInt());
        }
        orders.put(order.get("orderGuid").getAsString(), order);
        return order;
    }

    /** Once a renewal loaded onto the card is confirmed, its contract lasts to the new end date. */
    void confirmed(JsonObject order) {
        for (JsonElement customer : order.has("renews") ? data.getAsJsonArray("customers") : new JsonArray()) {
            if (customer.getAsJsonObject().get("customerId").getAsInt() == order.get("renewedBy").getAsInt()) {
                find(customer.getAsJsonObject(), order.get("renews").getAsString()).add("endDate", order.get("validTo"));
            }
        }
    }

    private static JsonObject find(JsonObject customer, String orderGuid) {
        if (customer.has("travelCards")) {
            for (JsonElement card : customer.getAsJsonArray("travelCards")) {
                for (JsonElement contract : card.getAsJsonObject().getAsJsonArray("contracts")) {
                    if (contract.getAsJsonObject().get("orderGuid").getAsString().equals(orderGuid)) {
                        return contract.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private String name(int number) {
        for (JsonElement station : data.getAsJsonArray("stations")) {
            if (station.getAsJsonObject().get("number").getAsInt() == number) {
                return station.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new IllegalArgumentException("No station " + number);
    }

    private static JsonArray texts(String norwegian, String english) {
        JsonArray texts = new JsonArray();
        for (String[] text : new String[][] {{"NO", norwegian}, {"EN", english}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("language", text[0]);
            entry.addProperty("text", text[1]);
            texts.add(entry);
        }
        return texts;
    }
}
