/*
 * Stand-in for the Adyen payment SDK's PaymentMethod (no registry serves the SDK): one payment
 * method of the payment server's list, as JSON ("type", "name"); cards are type "scheme".
 */
package com.adyen.checkout.base.model.paymentmethods;

import org.json.JSONObject;

public class PaymentMethod {

    public static final Serializer SERIALIZER = new Serializer();

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PaymentMethod{type=" + type + ", name=" + name + "}";
    }

    public static final class Serializer {

        public PaymentMethod deserialize(JSONObject json) {
            PaymentMethod method = new PaymentMethod();
            method.type = json.optString("type", null);
            method.name = json.optString("name", null);
            return method;
        }
    }
}
