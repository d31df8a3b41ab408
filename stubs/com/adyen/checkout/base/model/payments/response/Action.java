/*
 * Stand-in for the Adyen payment SDK's Action (no registry serves the SDK): the next step a
 * payment asks for, as the payment server hands it over in JSON ("type", "url", "paymentData").
 */
package com.adyen.checkout.base.model.payments.response;

import org.json.JSONObject;

public class Action {

    public static final Serializer SERIALIZER = new Serializer();

    private String type;
    private String url;
    private String paymentData;

    public String getType() {
        return type;
    }

    /** The page a redirect action opens; null for other actions. */
    public String getUrl() {
        return url;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public static final class Serializer {

        public Action deserialize(JSONObject json) {
            Action action = new Action();
            action.type = json.optString("type", null);
            action.url = json.optString("url", null);
            action.paymentData = json.optString("paymentData", null);
            return action;
        }
    }
}
