/*
 * Wraps one synchronous OkHttp call. The constructor fixes the URL and the version header, the
 * setters collect headers, query variables and a body, and execute sends the request and stores
 * what the getters return. Until execute has run, the getters give 0 or null.
 */
package com.obrodex.nsbmob.app.backend;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * One blocking call to the backend: a path below the base URL (see ApiUrlProvider), headers, query
 * variables and an optional JSON body. After execute the status, body and headers can be read.
 * Every call carries the app's version (the manifest's versionName) in the "appversion" header, by
 * which the backend refuses versions that are too old.
 */
public class BackendRequest implements BackendResponse {

    /**
     * One client is shared by every request, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HttpUrl url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * These maps keep insertion order, so headers and query parameters go out in the order they
     * were set. Setting a name again replaces its value but keeps its place.
     */
    private final Map<String, String> variables = new LinkedHashMap<>();
    private String body;

    private int statusCode;
    private String responseBody;
    private String errorMessage;
    private Header[] responseHeaders;

    public BackendRequest(String path, Context context) throws ConnectionException {
        url = HttpUrl.parse(ApiUrlProvider.getBaseUrl(context) + path);
        if (url == null) {
            throw new ConnectionException("No backend URL for " + path);
        }
        // When the version cannot be read it is null, and the header is left out.
        setParameterHeader("appversion", appVersion(context));
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A null value sends no header.
     */
    public void setParameterHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }

    public void setParameterVariable(String name, String value) {
        // Unlike headers, a null value is kept here; OkHttp then sends the parameter name with no
        // value.
        variables.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void execute(RequestType type) throws IOException {
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            urlBuilder.addQueryParameter(variable.getKey(), variable.getValue());
        }
        // GET must carry no body in OkHttp. Every other method sends JSON, an empty string when no
        // body was set, because OkHttp requires a body for POST and PUT.
        RequestBody requestBody = type == RequestType.HTTP_GET ? null : RequestBody.create(JSON, body == null ? "" : body);
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).method(type.method, requestBody);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces an earlier value of the same name instead of adding a second one.
            builder.header(header.getKey(), header.getValue());
        }
        // try-with-resources closes the response and frees its connection even if reading fails.
        // Fields set before the failing step keep their new values.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            statusCode = response.code();
            errorMessage = response.message();
            // The whole body is read into memory as one string.
            responseBody = response.body().string();
            Headers received = response.headers();
            // The headers are copied into Apache Header objects to fit BackendResponse. A name
            // that the response repeats stays as separate entries.
            responseHeaders = new Header[received.size()];
            for (int i = 0; i < received.size(); i++) {
                responseHeaders[i] = new BasicHeader(received.name(i), received.value(i));
            }
        }
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getBody() {
        return responseBody;
    }

    @Override
    public Header[] getHeaders() {
        return responseHeaders;
    }

    /**
     * The status line's reason phrase.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
