/*
 * Part of the backend stand-in (see BackendStub): the endpoints of the profile forms. Newsletter
 * choices, password checks, logout, and the payment agreements (cards)
 * that a zero-sum order stores once its payment is confirmed. The payment provider can't be had:
 * its terminal page is not served, and every payment counts as refused unless a test calls BackendStub.setPaymentsAccepted(true).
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

final class ProfileForms {

    private static final String AGREEMENTS = "/customer/paymentagreements/";

    private final JsonObject data;
    private final Map<String, JsonObject> sessions;
    /** Open orders (guid) to the customer id that asked for them; confirmed ones are removed. */
    private final Map<String, Integer> orders = new ConcurrentHashMap<>();
    /** Browser payment transactions to the order they pay. */
    private final Map<String, String> transactions = new ConcurrentHashMap<>();
    volatile boolean paymentsAccepted;

    private final Supplier<String> baseUrl;

    ProfileForms(JsonObject data, Map<String, JsonObject> sessions, Supplier<String> baseUrl) {
        this.data = data;
        this.sessions = sessions;
        this.baseUrl = baseUrl;
    }

    boolean handles(String route) {
        return route.equals("PUT /customer/subscription") || route.equals("POST /customer/password/check")
                || route.equals("POST /customer/logout") || route.equals("POST /customer/paymentagreements/order")
                || route.equals("POST /payment/browser") || route.equals("POST /order/confirm")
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
            case "POST /payment/browser":
                return browserPayment(customer, body);
            case "POST /order/confirm":
                return confirm(session, customer, body);
            default:
                return agreement(route, session, customer, body);
        }
    }

    private JsonObject customer(int customerId) {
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
        orders.put(guid, customer.get("customerId").getAsInt());
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orders.size());
        order.addProperty("orderGuid", guid);
        order.addProperty("totalPrice", 0);
        return order;
    }

    private JsonObject browserPayment(JsonObject customer, JsonObject request) {
        String guid = text(request, "orderGuid");
        if (!Integer.valueOf(customer.get("customerId").getAsInt()).equals(orders.get(guid))) {
            return null;
        }
        String transactionId = UUID.randomUUID().toString();
        transactions.put(transactionId, guid);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderGuid", guid);
        answer.addProperty("transactionId", transactionId);
        answer.addProperty("paymentAddress", baseUrl.get() + "/payment/terminal?transactionId=" + transactionId);
        return answer;
    }

    /**
     * Confirms a paid order: its card becomes one of the customer's payment agreements. Refused
     * (null) unless the payment provider accepts the transaction.
     */
    private JsonObject confirm(JsonObject session, JsonObject customer, JsonObject request) {
        String guid = text(request, "orderGuid");
        if (!paymentsAccepted || !guid.equals(transactions.get(text(request, "browserPaymentTransactionId")))
                || orders.remove(guid) == null) {
            return null;
        }
        JsonArray agreements = agreements(customer);
        JsonObject card = new JsonObject();
        card.addProperty("id", data.has("nextAgreementId") ? data.get("nextAgreementId").getAsLong() : 1);
        data.addProperty("nextAgreementId", card.get("id").getAsLong() + 1);
        card.addProperty("cardType", "visa");
        card.addProperty("maskedCardNumber", "**** **** **** " + (1000 + agreements.size()));
        card.addProperty("expirationDate", LocalDate.now().plusYears(3).withDayOfMonth(1) + "T00:00:00");
        card.addProperty("defaultPaymentAgreement", agreements.size() == 0);
        agreements.add(card);
        session.add("customerPaymentAgreements", agreements.deepCopy());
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
