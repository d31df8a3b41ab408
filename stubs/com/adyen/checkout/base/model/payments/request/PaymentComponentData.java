/*
 * Stand-in for the Adyen payment SDK's PaymentComponentData (no registry serves the SDK): what a
 * payment component hands on for the payment request, its "paymentMethod" object. The stand-in
 * encrypts nothing, so it carries no card number or CVC: only the method's type, the card's last
 * four digits and its expiry.
 */
package com.adyen.checkout.base.model.payments.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentComponentData {

    public static final Serializer SERIALIZER = new Serializer();

    private final JSONObject paymentMethod;

    public PaymentComponentData(JSONObject paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public static final class Serializer {

        public JSONObject serialize(PaymentComponentData data) {
            try {
                return new JSONObject().put("paymentMethod", data.paymentMethod);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
