/*
 * Assembles the token subsystem. Builder fills in defaults for the two locks, the preferences and
 * the timeout, then creates a preferences-backed token store, a crypto config, a device-info
 * source and a token service. It also tries to load the token for the store's current context.
 * TokenManager only holds the resulting pieces and exposes the clock, device-info source, token
 * context and service. Call the Builder setters before build(). build() needs a non-null Context
 * whenever no SharedPreferences were set.
 */
package token;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import clock.ClockSource;
import clock.RealtimeClock;
import crypto.CryptoConfig;
import device.info.AttestationProvider;
import device.info.DeviceInfoCollection;
import device.info.DeviceInfoSource;
import device.info.MutableAttestationProvider;
import keystore.TokenKeystore;
import logging.LoggerFactory;
import no.obnelin.abt.android.token.TokenPropertyStoreException;
import no.obnelin.abt.android.token.keystore.TokenKeystoreException;

/**
 * Holds the collaborators created by Builder. The token context is null when the token store had no
 * current context at build time.
 */
public class TokenManager {
    /**
     * Assigned in the static block below; Builder reads it through getLogTag() for its log calls.
     */
    private static final String logTag;
    protected final TokenStore store;
    protected final TokenService service;
    protected final Object monitor;
    protected final RealtimeClock client;
    protected final TokenContext token;
    protected final DeviceInfoSource provider;
    protected final Context context;
    private TokenKeystore keystore;
    protected final SharedPreferences prefs;
    protected final Lock lock;
    /**
     * Same timeout, in milliseconds, that build() gave the token store and crypto config; with the
     * Builder shown it is 5000, since no setter changes the builder's value.
     */
    protected final long timeoutMs;
    protected final String applicationId;
    protected final String appVersion;
    /**
     * Receives the builder's tokenTtl, which only setApplicationVersionCode sets, so this holds
     * the value passed there.
     */
    protected final long maxAge;

    static {
        logTag = "Pg.o";
    }

    public TokenManager(TokenStore store, TokenService service, Object monitor, RealtimeClock client, TokenContext token, DeviceInfoSource provider, Context context, TokenKeystore keystore, SharedPreferences prefs, Lock lock, long timeoutMillis, String applicationId, String appVersion, long maxUseDurationMillis) {
        this.store = store;
        this.service = service;
        this.monitor = monitor;
        this.client = client;
        this.token = token;
        this.provider = provider;
        this.context = context;
        this.keystore = keystore;
        this.prefs = prefs;
        this.lock = lock;
        this.timeoutMs = timeoutMillis;
        this.applicationId = applicationId;
        this.appVersion = appVersion;
        this.maxAge = maxUseDurationMillis;
    }

    static String getLogTag() {
        return logTag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public RealtimeClock getClient() {
        return client;
    }

    public DeviceInfoSource getProvider() {
        return provider;
    }

    public TokenContext getToken() {
        return token;
    }

    public TokenService getService() {
        return service;
    }

    public static class Builder {
        private Lock lock = null;
        /**
         * Set only by setApplicationVersionCode; it feeds both the application info in
         * buildProvider and the manager's maxAge.
         */
        private long tokenTtl;
        private String applicationId;
        private String appVersion;
        private Lock networkLock = null;
        private Context context;
        private TokenKeystore keystore;
        private Object monitor;
        private RealtimeClock client;
        private SharedPreferences prefs;
        private long timeoutMs = -1L;
        private LoggerFactory loggerFactory;

        /**
         * The token store is created first because both the token service and the current-context
         * lookup depend on it.
         */
        public TokenManager build() throws TokenKeystoreException {
            // A lock supplied through setLock is reused as is; only a missing one is replaced by a
            // new ReentrantLock, which then guards the token store.
            if (this.lock == null) {
                this.lock = new ReentrantLock();
            }
            // This lock is separate and used only by the crypto config, so crypto work does not
            // contend with the token store's lock.
            if (this.networkLock == null) {
                this.networkLock = new ReentrantLock();
            }
            // Without prefs, context must be non-null or this call throws NullPointerException;
            // mode 0 is Context.MODE_PRIVATE.
            if (this.prefs == null) {
                this.prefs = this.context.getSharedPreferences("appPrefs", 0);
            }
            // -1 marks an unset timeout. It then becomes 5000 ms, which both the token store lock
            // and the crypto lock wait for.
            if (this.timeoutMs == -1L) {
                this.timeoutMs = 5000L;
            }
            // The store is given the lock and the resolved timeout, so its locked operations wait
            // up to timeoutMs.
            PreferencesTokenStore store = new PreferencesTokenStore(this.prefs, this.lock, this.timeoutMs);
            CryptoConfig tokenCrypto = CryptoConfig.builder()
                    .withLock(this.networkLock, this.timeoutMs)
                    .withKeystore(this.keystore)
                    .build();
            // A new MutableAttestationProvider is passed to buildProvider, which a subclass can
            // override to change what device info is collected.
            DeviceInfoSource provider = this.buildProvider(new MutableAttestationProvider());
            ClockSource clockSource = new ClockSource(this.client);
            // The service shares the store created above, plus the builder's keystore and clock,
            // and receives the crypto config built with the separate lock.
            TokenService service = new TokenMapper(tokenCrypto, clockSource, this.client, null, store, this.keystore);
            TokenContext tokenContext = null;
            // The lookup runs after the service exists because the status fetch below needs it.
            String currentContext = store.getCurrentContext();
            if (currentContext != null) {
                Log.d(TokenManager.getLogTag(), "Load token for current context '" + currentContext + "'");
                tokenContext = TokenContextBuilder.newBuilder()
                        .setId(currentContext)
                        .build();
                // A TokenPropertyStoreException from the fetch is only logged, so build() still
                // returns a manager with this token context set; the returned AttestationResult is
                // not kept.
                try {
                    service.fetchStatus(tokenContext);
                } catch (TokenPropertyStoreException e) {
                    Log.d(TokenManager.getLogTag(), "Problem loading token", e);
                }
            }

            // The builder's tokenTtl is passed last, as maxUseDurationMillis.
            return new TokenManager(store, service, this.monitor, this.client, tokenContext, provider, this.context, this.keystore, this.prefs, this.lock, this.timeoutMs, this.applicationId, this.appVersion, this.tokenTtl);
        }

        /**
         * Collects application info from the id, version and tokenTtl, then device info,
         * attestation, NFC, Bluetooth and network status, in that order.
         */
        protected DeviceInfoSource buildProvider(AttestationProvider provider) {
            return DeviceInfoCollection.builder(this.context)
                    .addApplicationInfo(this.applicationId, this.appVersion, this.tokenTtl)
                    .addDeviceInfo()
                    .addAttestation(provider)
                    .addNfcStatus().addBluetoothStatus()
                    .addNetworkStatus()
                    .build();
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApplicationVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setApplicationVersionCode(long versionCode) {
            this.tokenTtl = versionCode;
            return this;
        }

        /**
         * Both setClient and setClockSource write the same field, so whichever is called last
         * decides the manager's clock.
         */
        public Builder setClient(RealtimeClock client) {
            this.client = client;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Passing null leaves build() to create its own ReentrantLock for the crypto config.
         */
        public Builder setNetworkLock(Lock lock) {
            this.networkLock = lock;
            return this;
        }

        public Builder setKeystore(TokenKeystore keystore) {
            this.keystore = keystore;
            return this;
        }

        public Builder setLock(Lock lock) {
            this.lock = lock;
            return this;
        }

        /**
         * Passed to the manager unchanged; build() does nothing else with it.
         */
        public Builder setMonitor(Object monitor) {
            this.monitor = monitor;
            return this;
        }

        public Builder setLoggerFactory(LoggerFactory loggerFactory) {
            this.loggerFactory = loggerFactory;
            return this;
        }

        /** The manager's clock is the source's synchronized clock. */
        public Builder setClockSource(ClockSource clockSource) {
            this.client = clockSource.getRealtimeClock();
            return this;
        }

        public Builder setPrefs(SharedPreferences prefs) {
            this.prefs = prefs;
            return this;
        }
    }
}
