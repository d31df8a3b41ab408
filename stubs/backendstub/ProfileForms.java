/*
 * Part of the backend stand-in (see BackendStub): the endpoints of the profile forms. Newsletter
 * choices, password checks, logout, and the payment agreements (cards) that a zero-sum order
 * stores once its payment is confirmed; the order is paid and confirmed like any other order of
 * BackendStub, whose payment provider answers unpaid unless a test calls setPaymentPaid(true).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import static backendstub.BackendStub.resultCode;
import static backendstub.BackendStub.text;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;

final class ProfileForms {

    private static final String AGREEMENTS = "/customer/paymentagreements/";

    private final JsonObject data;
    private final Map<String, JsonObject> sessions;
    /** BackendStub's open orders by guid; a card-storing order names its customer as "cardFor". */
    private final Map<String, JsonObject> orders;


    ProfileForms(JsonObject data, Map<String, JsonObject> sessions, Map<String, JsonObject> orders) {
        this.data = data;
        this.sessions = sessions;
        this.orders = orders;
    }

    boolean handles(String route) {
        return route.equals("PUT /customer/subscription") || route.equals("POST /customer/password/check")
                || route.equals("POST /customer/logout") || route.equals("POST /customer/paymentagreements/order")
                || route.startsWith("PUT " + AGREEMENTS) || route.startsWith("DELETE " + AGREEMENTS);
    }

    /** The answer to one of the routes handled; null gives 401 (no session, wrong password, refused). */
    synchronized JsonElement answer(String route, HttpExchange exchange) {
        JsonObject body = route.startsWith("DELETE") ? new JsonObject()
                : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("logintoken"));
        JsonObject session = sessions.get(token);
        JsonObject customer = session == null ? null : customer(session.get("customerId").getAsInt());
        if (customer == null) {
            return null;
        }
        switch (route) {
            case "PUT /customer/subscription":
                return subscribe(session, customer, body);
            case "POST /customer/password/check":
                return customer.get("password").getAsString().equals(text(body, "password")) ? resultCode(0) : null;
            case "POST /customer/logout":
                sessions.remove(token);
                return resultCode(0);
            case "POST /customer/paymentagreements/order":
                return order(customer);
            default:
                return agreement(route, session, customer, body);
        }
    }

    JsonObject customer(int customerId) {
        for (JsonElement element : data.getAsJsonArray("customers")) {
            if (element.getAsJsonObject().get("customerId").getAsInt() == customerId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets one newsletter choice on the customer, and on the session's copy of the profile. */
    private JsonObject subscribe(JsonObject session, JsonObject customer, JsonObject choice) {
        String field = choice.get("kind").getAsString().equals("NSB_INFO") ? "nsbInfo"
                : choice.get("kind").getAsString().equals("NSB_PARTNER") ? "nsbPartner" : "nsbProgram";
        for (JsonObject profile : new JsonObject[] {customer, session}) {
            if (!profile.has("customerProfileDto")) {
                profile.add("customerProfileDto", new JsonObject());
            }
            profile.getAsJsonObject("customerProfileDto").addProperty(field, choice.get("subscribed").getAsBoolean());
        }
        return resultCode(0);
    }

    /** A zero-sum order whose payment stores the card as a payment agreement. */
    private JsonObject order(JsonObject customer) {
        String guid = UUID.randomUUID().toString();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orders.size() + 1);
        order.addProperty("orderGuid", guid);
        order.addProperty("totalPrice", 0);
        order.add("cardFor", customer.get("customerId"));
        orders.put(guid, order);
        return order;
    }

    /** Confirms a paid card-storing order: its card becomes one of the customer's payment agreements. */
    synchronized JsonObject storeCard(JsonObject order) {
        String guid = order.get("orderGuid").getAsString();
        JsonObject customer = customer(order.get("cardFor").getAsInt());
        JsonArray agreements = agreements(customer);
        JsonObject card = new JsonObject();
        card.addProperty("id", data.has("nextAgreementId") ? data.get("nextAgreementId").getAsLong() : 1);
        data.addProperty("nextAgreementId", card.get("id").getAsLong() + 1);
        card.addProperty("cardType", "visa");
        card.addProperty("maskedCardNumber", "**** **** **** " + (1000 + agreements.size()));
        card.addProperty("expirationDate", LocalDate.now().plusYears(3).withDayOfMonth(1) + "T00:00:00");
        card.addProperty("defaultPaymentAgreement", agreements.size() == 0);
        agreements.add(card);
        for (JsonObject session : sessions.values()) {
            if (session.get("customerId").getAsInt() == order.get("cardFor").getAsInt()) {
                session.add("customerPaymentAgreements", agreements.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderGuid", guid);
        return answer;
    }

    private static JsonArray agreements(JsonObject customer) {
        if (!customer.has("customerPaymentAgreements")) {
            customer.add("customerPaymentAgreements", new JsonArray());
        }
        return customer.getAsJsonArray("customerPaymentAgreements");
    }

    /** Changes the nickname and default flag of one agreement, or deletes it; null when it is not the customer's. */
    private JsonObject agreement(String route, JsonObject session, JsonObject customer, JsonObject change) {
        long id = Long.parseLong(route.substring(route.lastIndexOf('/') + 1));
        JsonArray agreements = agreements(customer);
        for (int i = 0; i < agreements.size(); i++) {
            JsonObject agreement = agreements.get(i).getAsJsonObject();
            if (agreement.get("id").getAsLong() == id) {
                if (route.startsWith("DELETE")) {
                    agreements.remove(i);
                } else {
                    agreement.addProperty("nickName", text(change, "nickName"));
                    agreement.addProperty("defaultPaymentAgreement", change.has("defaultPaymentCard") && change.get("defaultPaymentCard").getAsBoolean());
                }
                session.add("customerPaymentAgreements", agreements.deepCopy());
                return resultCode(0);
            }
        }
        return null;
    }
}
