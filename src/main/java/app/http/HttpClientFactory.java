package app.http;

import eh.z_2;

import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    private HttpClientFactory() {
    }

    /**
     * Each call builds a new client. All four builder settings use 60000 ms, which is 60 seconds.
     */
    public final z_2 createClient() {
        return new z_2.a_2().f(60000L, TimeUnit.MILLISECONDS).e(60000L, TimeUnit.MILLISECONDS).S(60000L, TimeUnit.MILLISECONDS).p0(60000L, TimeUnit.MILLISECONDS).c();
    }
}
