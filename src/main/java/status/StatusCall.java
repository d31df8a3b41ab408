/*
 * Posts a StatusRequest as JSON to the endpoint given at construction and turns the reply into a
 * StatusResponse. call() does the whole round trip in one pass: serialize, encode, POST through
 * the inherited post method, decode, parse and deserialize.
 */
package status;

import com.adyen.checkout.components.status.model.StatusRequest;
import com.adyen.checkout.components.status.model.StatusResponse;

import java.io.IOException;
import java.nio.charset.Charset;

import logging.LogTags;
import logging.LogWriter;
import network.HttpCall;
import org.json.JSONException;
import org.json.JSONObject;

class StatusCall extends HttpCall {
    private static final String logTag = LogTags.getTag();
    private final StatusRequest request;

    StatusCall(String endpoint, StatusRequest request) {
        super(endpoint);
        this.request = request;
    }

    @Override
    public StatusResponse call() throws IOException, JSONException {
        LogWriter.debug(logTag, "call - " + this.getUrl());
        JSONObject jsonRequest = StatusRequest.SERIALIZER.serialize(this.request);
        // The request is encoded and the response decoded with the same platform default charset,
        // so both directions use one encoding.
        byte[] requestBytes = jsonRequest.toString().getBytes(Charset.defaultCharset());
        byte[] responseBytes = this.post(CONTENT_TYPE_JSON, requestBytes);
        String responseString = new String(responseBytes, Charset.defaultCharset());
        // A reply body that is not a JSON object throws JSONException here, and call() passes it
        // on to its caller.
        JSONObject jsonResponse = new JSONObject(responseString);
        StatusResponse response = StatusResponse.SERIALIZER.deserialize(jsonResponse);
        return response;
    }
}
