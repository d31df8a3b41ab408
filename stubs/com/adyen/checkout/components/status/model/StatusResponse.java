/*
 * Stand-in for the Adyen payment SDK's StatusResponse (no registry serves the SDK): a payment's
 * status as its server answers it; getResultCode() is e.g. "pending".
 */
package com.adyen.checkout.components.status.model;

public class StatusResponse {

    private final String resultCode;

    public StatusResponse(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
