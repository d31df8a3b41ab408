/*
 * Implements a React Native module through which JavaScript manages a device-bound mobile token.
 * It creates pending tokens, activates and renews them, produces attestation and reattestation
 * data, encodes tokens into secure containers, and drives the barcode and visual-code displays
 * during an inspection. Most bridge methods wrap their work in a TaskRunnable and queue it through
 * submit onto the module's executor. Those tasks share the fields that start assigns, such as
 * tokenContexts, tokenStore, clock and the attestators, so start has to run before the other token
 * methods. A few clock and device queries run directly on the caller's thread. Outcomes go back as
 * a resolved Promise or through the reject overloads, which log and map errors to TokenErrorCode
 * names.
 */
package no.obnelin.abt.android.token.core.reactnative;

import nonce.VisualCodeConstants;
import entries.CodeEntry;

import attestation.AttestationDefaults;
import attestation.DeviceAttestator;
import attestation.DeviceAttestatorBuilder;
import attestation.NonceOnlyDeviceAttestator;

import timesync.ClockSourceImpl;
import timesync.RealtimeClockFactory;

import crypto.CipherFactory;
import crypto.TimestampConverter;

import barcodehub.BarcodeHub;

import logging.Logger;
import logging.LoggerFactory;

import clock.ClockSource;
import clock.RealtimeClock;

import executor.ExecutorFactory;

import velnorio.CodeSource;
import velnorio.NoopDecryptor;
import velnorio.VelnoRioChain;
import velnorio.VelnoRioController;

import token.ActivatedResult;
import token.AttestationResult;
import token.ExchangeBundle;
import token.PendingToken;
import token.TokenContext;
import token.TokenContextBuilder;
import token.TokenContextsBuilder;
import token.TokenContexts;
import token.TokenManager;
import token.TokenService;

import app.attestation.AttestationBridge;
import app.attestation.BaseMapper;
import app.attestation.ResultMapper;
import app.attestation.StackTraceMapper;

import app.barcode.BarcodeSource;
import app.barcode.BarcodeUpdateService;

import app.codeview.ViewListenerHub;

import device.info.ApplicationInfo;
import device.info.BluetoothCollector;
import device.info.DeviceInfoCollection;
import device.info.DeviceInfoCollector;
import device.info.DeviceInfoSource;
import device.info.NetworkStatusCollector;
import device.info.NfcStatusCollector;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;

import no.obnelin.abt.android.token.TokenPropertyStoreException;
import no.obnelin.abt.android.token.core.reactnative.view.BarcodeEventListener;
import no.obnelin.abt.android.token.core.reactnative.view.VisualEventListener;

import no.obnelin.abt.core.exchange.grpc.traveller.v1.TravellerToken;
import no.obnelin.abt.core.exchange.pb.v1.DeviceReport;
import no.obnelin.abt.exchange.pb.common.AttestationRequest;
import no.obnelin.abt.exchange.pb.common.AttestationToken;

import uk.org.talvefen.www.talvefen.EncryptedNonces;
import uk.org.talvefen.www.talvefen.EncryptionSpec;
import uk.org.talvefen.www.talvefen.TokenAction;

/**
 * Also acts as a host lifecycle listener so the clock's enabled state follows pause and resume.
 * Registration happens in createRealtimeClock during start, not in the constructor, so lifecycle
 * callbacks only arrive after start has built the clock.
 */
public abstract class AbstractTokenCoreModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * Wraps each queued job so that the worker records the job's name in currentTaskName while it
     * runs and logs its start and elapsed time. submit reads that name to describe the busy
     * worker, and reads getTaskName from queued TaskRunnables to list the waiting jobs.
     */
    public class TaskRunnable implements Runnable {

        private final Runnable runnable;
        private final String taskName;

        public TaskRunnable(String taskName, Runnable runnable) {
            this.runnable = runnable;
            this.taskName = taskName;
        }

        public String getTaskName() {
            return taskName;
        }

        @Override
        public void run() {

            log.info("Function: execute " + taskName);

            // Set before the job runs and cleared in finally, so the name is removed even when the
            // job throws; submit reads it from another thread, which is why the field is volatile.
            currentTaskName = taskName;

            // Wall-clock milliseconds; the finish line logs the difference, e.g. t0 of 1000 and an
            // end time of 1250 logs "in 250ms".
            long t0 = System.currentTimeMillis();
            try {
                runnable.run();
            } finally {
                currentTaskName = null;

                log.info("Function: finished " + taskName + " (in " + (System.currentTimeMillis() - t0) + "ms)");
            }
        }

        @Override
        public String toString() {
            return "Runnable[" + taskName + "]";
        }
    }

    /**
     * Algorithm name for getDigest; SHA-256 is a MessageDigest every Java platform must provide,
     * so the IllegalStateException there is only a guard.
     */
    private static final String HASH_ALGORITHM = "SHA-256";
    private static final long MAX_CLOCK_SKEW = 30000;
    /**
     * One hour in milliseconds (60 × 60 × 1000 = 3,600,000); initVisualCodes preloads codes up to
     * half of this ahead of the clock, i.e. 1,800,000 ms.
     */
    private static final long VISUAL_NONCE_VIEW_DURATION = 60 * 60 * 1000L;
    /**
     * Assigned from VisualCodeConstants in the static block and passed to each VelnoRioController
     * that handleVelnoRio builds.
     */
    private static final Set<Integer> SUPPORTED_VISUAL_CODE_VERSIONS;
    /**
     * Prepended to the hashed bytes by getDigest in decryptAndEncodeNonceAsVelnoRio; the bytes are
     * the UTF-8 form of the literal, so any change to the literal changes every digest returned to
     * JavaScript.
     */
    private static final byte[] SALT = "SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    /**
     * Name of the private SharedPreferences file handed to TokenManager in start; it is public, so
     * code outside this class can refer to the same file.
     */
    public static final String PREFERENCES_NAME = "appPrefs";

    /**
     * Passed unchanged to DeviceAttestatorBuilder.setDeadlineSeconds in start when the first of
     * the two attestation types is chosen.
     */
    private static final int DEFAULT_DEADLINE_SECONDS = 20000;
    static {
        SUPPORTED_VISUAL_CODE_VERSIONS = VisualCodeConstants.SUPPORTED_VERSIONS;
    }

    private final ReactApplicationContext reactContext;
    private final LoggerFactory logFactory;
    private final Logger log;
    /**
     * Created once in the constructor and shut down in onHostDestroy; every submit call queues
     * onto it, and a shut-down ThreadPoolExecutor accepts no new tasks.
     */
    private ThreadPoolExecutor executor;
    /**
     * Null until start builds it; every queued method that looks up a context dereferences it, so
     * those methods depend on start having run.
     */
    private TokenContexts tokenContexts;
    /**
     * Lazily built by handleVelnoRio and reset to null by clearVelnoRioService; while it is
     * non-null, it is the controller registered with ViewListenerHub.
     */
    private VelnoRioController velnoRioService;
    /**
     * Created by the first beginInspection and reused by later ones until clearBarcodeService
     * nulls it; while set, it is the service registered with BarcodeHub.
     */
    private BarcodeUpdateService barcodeService;
    /**
     * Clock enabled state captured in onHostPause and reapplied in onHostResume; it starts false,
     * so a resume that comes before any pause sets the clock disabled.
     */
    private boolean enableOnResume = false;
    /**
     * Assigned in start from TokenManager.getClient, not from the clock that createRealtimeClock
     * returns; the unqueued clock methods dereference it, so they also need start to have run.
     */
    private RealtimeClock clock;
    /**
     * Converts tokens into the WritableNativeMap results that the activation, creation and
     * getToken methods resolve.
     */
    private AttestationBridge tokenMapper = new AttestationBridge();
    /**
     * Used by populatePendingTokenNonceOnlyAttestation, whatever attestation type start chose and
     * whether or not a sabotage supplier is set.
     */
    private NonceOnlyDeviceAttestator nonceOnlyDeviceAttestator;
    /**
     * The attestator that start picks from the attestation type; getAttestor returns it unless a
     * sabotage supplier is present.
     */
    private DeviceAttestator deviceAttestator;
    /**
     * When non-null, getAttestor takes this supplier's current attestator instead of
     * deviceAttestator; set by setAttestationSabotageImpl and cleared by clearAttestationSabotage.
     */
    private AttestationSabotage sabotageDeviceAttestatorSupplier;
    /**
     * Full device details source taken from TokenManager in start; encodeAsSecureContainer uses it
     * directly, while beginInspection builds a filtered collection from its collectors.
     */
    private DeviceInfoSource deviceDetailsProvider;
    /**
     * TokenService from TokenManager that performs the persistence steps, such as importToken,
     * issueToken, renewToken, cancelToken and storeToken.
     */
    private TokenService tokenStore;

    /**
     * Written by the worker thread in TaskRunnable.run and read by submit on the calling thread;
     * volatile makes each write visible to that reader.
     */
    private volatile String currentTaskName;

    /**
     * Only the logger factory, logger and executor are built here; token state, clock and
     * attestators stay null until start runs on the executor.
     */
    public AbstractTokenCoreModule(final ReactApplicationContext reactContext) {
        super(reactContext);

        this.reactContext = reactContext;

        this.logFactory = new ReactNativeLoggerFactory(reactContext);
        this.log = logFactory.createLogger("AbstractTokenCoreModule");

        this.executor = ExecutorFactory.createExecutor(log, "token-state-react-native-pool");
    }

    /**
     * Detaches the service from the shared BarcodeHub before stopping and destroying it, then
     * nulls the field so that the next beginInspection builds a new service with that call's
     * options. When no service exists it does nothing, so repeated calls are allowed.
     */
    private void clearBarcodeService() {
        if (barcodeService != null) {
            BarcodeHub.getInstance().setService(null);

            barcodeService.stop();
            barcodeService.destroy();
            barcodeService = null;
        }
    }

    /**
     * Order: detach from the shared hub, blank the display, stop, then shut down. Nulling the
     * field makes the next handleVelnoRio build a fresh controller.
     */
    private void clearVelnoRioService() {
        // The null check makes a second call, or a call before any controller was built, do
        // nothing.
        if (velnoRioService != null) {
            ViewListenerHub.getInstance().setController(null);

            velnoRioService.showNoCode();
            velnoRioService.stop();
            velnoRioService.shutdown();
            velnoRioService = null;
        }
    }

    /**
     * Reads all four keys, so timeConfig must hold host, maxDelayInMilliSeconds,
     * parallelizationCount and autoStart. Besides building the clock, it registers this module as
     * a lifecycle listener, which is what makes onHostPause, onHostResume and onHostDestroy start
     * arriving.
     */
    private RealtimeClock createRealtimeClock(ReadableMap timeConfig) {
        String host = timeConfig.getString("host");
        int maxDelayInMilliSeconds = timeConfig.getInt("maxDelayInMilliSeconds");
        int parallelizationCount = timeConfig.getInt("parallelizationCount");
        boolean autoStart = timeConfig.getBoolean("autoStart");

        RealtimeClock clock = RealtimeClockFactory.create(reactContext, host, maxDelayInMilliSeconds, parallelizationCount);
        reactContext.addLifecycleEventListener(this);

        // Without autoStart, the clock keeps the state the factory gave it until setClockEnabled
        // or onHostResume changes it.
        if (autoStart) {
            clock.setEnabled(autoStart);

            log.info("Autostart realtime clock");
        }

        return clock;
    }

    /**
     * Locale.ROOT keeps number formatting the same whatever the device language is.
     */
    private static String format(String pattern, Object... args) {
        return String.format(Locale.ROOT, pattern, args);
    }

    /**
     * The field is copied to a local first, so the null check and the call use the same object
     * even if clearAttestationSabotage nulls the field in between.
     */
    private DeviceAttestator getAttestor() {
        AttestationSabotage sabotageDeviceAttestatorSupplier = this.sabotageDeviceAttestatorSupplier;
        if (sabotageDeviceAttestatorSupplier != null) {
            return sabotageDeviceAttestatorSupplier.getCurrent();
        }
        return deviceAttestator;
    }
    /**
     * Hashes salt followed by plain, i.e. SHA-256 over the concatenation salt || plain, and
     * returns the 32-byte result. A new MessageDigest is obtained on each call, so concurrent
     * callers share no digest state.
     */
    public static byte[] getDigest(byte[] plain, byte[] salt) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);

            messageDigest.update(salt);

            return messageDigest.digest(plain);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Hashing algorithm not supported: " + HASH_ALGORITHM, e);
        }
    }

    /**
     * Resolves the ids to a token, or rejects the promise and returns null; on null, callers must
     * simply stop, because the promise is already settled. The current token matches when its id
     * equals tokenId. With includePendingRenewToken, an ActivatedResult's pending renew token is
     * also tried: with current id A and pending id B, tokenId B succeeds with the flag and is
     * rejected without it.
     */
    private AttestationResult getTokenOrRejectPromise(String contextId, String tokenId, boolean includePendingRenewToken, Promise promise) {
        if (contextId == null || contextId.isEmpty()) {
            reject(TokenErrorCode.MethodParameterMissingError, "Expected token context id", promise);
            return null;
        }
        if (tokenId == null || tokenId.isEmpty()) {
            reject(TokenErrorCode.MethodParameterMissingError, "Expected token id", promise);
            return null;
        }

        TokenContext context = tokenContexts.get(contextId);
        if (context == null) {
            reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);
            return null;
        }

        // A context with no current token gives TokenNotFoundError, not a context error.
        AttestationResult token = context.getToken();

        if(token == null) {
            reject(TokenErrorCode.TokenNotFoundError, "Token " + tokenId + " not found", promise);

            return null;
        }

        if(token.getId().equals(tokenId)) {
            return token;
        }

        // Only activated tokens are searched for a pending renew token, so a pending current token
        // with a different id falls straight through to the rejection below.
        if(includePendingRenewToken && token instanceof ActivatedResult) {
            token = ((ActivatedResult) token).getPendingRenewToken();

            if(token != null && token.getId().equals(tokenId)) {
                return token;
            }
        }

        // Reached when neither id matches, including when the pending renew token is null.
        reject(TokenErrorCode.TokenNotFoundError, "Token " + tokenId + " not found", promise);

        return null;
    }

    /**
     * Builds the controller on first use, with ViewListenerHub as its display callback, registers
     * it with the hub, and adds a VisualEventListener that reports to React. Every call, whether
     * the controller is new or reused, swaps in codeSource and then starts and refreshes. Passing
     * an empty chain therefore keeps the controller running with no codes.
     */
    private void handleVelnoRio(final CodeSource codeSource) {
        VelnoRioController velnoRioService;
        if (this.velnoRioService == null) {
            // Reads the clock field, so this path needs start to have assigned it.
            velnoRioService = new VelnoRioController(clock, SUPPORTED_VISUAL_CODE_VERSIONS);
            this.velnoRioService = velnoRioService;

            ViewListenerHub viewListenerHub = ViewListenerHub.getInstance();
            velnoRioService.setDisplayCallback(viewListenerHub);
            viewListenerHub.setController(velnoRioService);

            velnoRioService.setListener(new VisualEventListener(reactContext));
        } else {
            velnoRioService = this.velnoRioService;
        }

        velnoRioService.setCodeSource(codeSource);
        velnoRioService.start();
        velnoRioService.refresh();
    }

    /**
     * Always ends in handleVelnoRio. Decryption is only set up when the context's current token
     * has exactly tokenId and a cipher can be built; otherwise the nonces are shown undecrypted.
     */
    private void initVisualCodes(final TokenContext context, final String tokenId, final List<CodeEntry> visualNonces, EncryptionSpec encryptionSpec) {
        log.info("Got " + visualNonces.size() + " visual nonces");

        clock.now();

        // Only the context's current token is used for decryption; a pending renew token carrying
        // tokenId is not considered here.
        AttestationResult token = context.getToken();

        VelnoRioChain velnoRioChain = null;

        try {
            if(token != null) {
                if (token.getId().equals(tokenId)) {
                    CipherFactory cipherFactory = new CipherFactory(log);
                    // A null cipher leaves velnoRioChain null, which falls through to the
                    // undecrypted chain below.
                    Cipher cipher = cipherFactory.createCipher(token, encryptionSpec);
                    if (cipher != null) {
                        VelnoRioChain decryptingChain = new VelnoRioChain(visualNonces, new LoggingVelnoRioDecryptor(cipher, log));
                        // Asks the chain to preload with a count of 2 and a time limit of now plus
                        // half of VISUAL_NONCE_VIEW_DURATION. With now at 1,000,000 ms, the limit
                        // is 2,800,000 ms. The count the chain returns is only logged against the
                        // total.
                        int preloaded = decryptingChain.preload(2, clock.now() + VISUAL_NONCE_VIEW_DURATION / 2);

                        log.info("Initialized " + preloaded + "/" +  visualNonces.size() + " codes");

                        velnoRioChain = decryptingChain;
                    }
                } else {
                    log.info("Unable to initialize codes, expected token " + tokenId + ", was " + token.getId());
                }
            } else {
                log.info("Unable to initialize codes, no token");
            }
        } catch (Exception e) {
            log.exception("Unable to prepare 2 visual nonces", e);
        }
        if (velnoRioChain == null) {
            velnoRioChain = new VelnoRioChain(visualNonces, new NoopDecryptor());
        }
        handleVelnoRio(velnoRioChain);
    }

    /**
     * Validates and decodes the map step by step: tokenId, the base64 value, the EncryptedNonces
     * protobuf, then conversion to CodeEntry objects against the current clock time. Each failing
     * step rejects and returns. The promise resolves with null only after initVisualCodes has run,
     * so this method settles the caller's promise itself.
     */
    private void initVisualCodesFromReactParameters(ReadableMap visualInspectionNonces, Promise promise, TokenContext context) {
        String tokenId = visualInspectionNonces.getString("tokenId");
        if (tokenId == null) {
            reject(TokenErrorCode.MethodParameterMissingError, "Expected token id for encrypted visual inspection nonces", promise);

            return;
        }

        String value = visualInspectionNonces.getString("value");
        if (value == null) {
            reject(TokenErrorCode.MethodParameterMissingError, "Expected value for visual inspection nonces", promise);

            return;
        }

        byte[] bytes;

        try {
            // Catches any Exception here, so every decoding failure maps to
            // MethodParameterValueInvalidError.
            bytes = Base64.decode(value, Base64.NO_WRAP);
        } catch (Exception e) {
            reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded value", e, promise);

            return;
        }

        EncryptedNonces encryptedNonces;
        try {
            encryptedNonces = EncryptedNonces.parseFrom(bytes);
        } catch (Exception e) {
            reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to deserialize encrypted visual ticket inspection nonces value", e, promise);

            return;
        }

        List<CodeEntry> visualNonces;
        try {
            // The current clock time is the reference time the converter receives for the nonces.
            visualNonces = VisualTicketConverter.convertVisualTickets(encryptedNonces.getNoncesList(), clock.now());
        } catch (Exception e) {
            reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to parse nonces", e, promise);

            return;
        }

        // The encryption spec from the same message is passed on, so the cipher that
        // initVisualCodes builds matches these nonces.
        initVisualCodes(context, tokenId, visualNonces, encryptedNonces.getEncryption());

        promise.resolve(null);
    }

    /**
     * parseDeviceDetailsProvider passes true as the default, so each collector stays on unless its
     * key is present and set to false.
     */
    private boolean isBoolean(ReadableMap map, String key, boolean defaultValue) {
        if (map.hasKey(key)) {
            return map.getBoolean(key);
        } else {
            return defaultValue;
        }
    }

    /**
     * Maps the TokenErrorCode to its error name and passes it to the four-argument reject with no
     * exception, so the rejection carries no stack trace map.
     */
    private void reject(TokenErrorCode errorCode, String message, Promise promise) {
        reject(errorCode.getErrorName(), message, null, promise);
    }

    /**
     * Same as the overload above, but attaches e, so the log and the rejection include the
     * exception and its stack trace map.
     */
    private void reject(TokenErrorCode errorCode, String message, Exception e, Promise promise) {
        reject(errorCode.getErrorName(), message, e, promise);
    }

    /**
     * Used by the catch-all handlers: ErrorMapper picks the error code from the exception, and the
     * message is the caller's fixed text.
     */
    private void reject(String message, Exception e, Promise promise) {
        reject(ErrorMapper.toErrorCode(e), message, e, promise);
    }

    /**
     * Creates the sabotage supplier on first use around the current deviceAttestator and
     * deviceDetailsProvider, then applies config to it. Later calls reuse that supplier and only
     * reapply config. A later start therefore does not change what the supplier wraps unless
     * clearAttestationSabotage drops it first.
     */
    private void setAttestationSabotageImpl(ReadableMap config) {
        if (sabotageDeviceAttestatorSupplier == null) {
            this.sabotageDeviceAttestatorSupplier = new AttestationSabotage(
                    deviceAttestator,
                    deviceDetailsProvider,
                    20000_000L,
                    AttestationDefaults.DEFAULT_TIMEOUT,
                    logFactory
            );
        }

        sabotageDeviceAttestatorSupplier.applySabotageConfig(config);
    }

    /**
     * Starts an inspection for one context. It sets up a barcode service that encodes the
     * context's current token on demand and, optionally, the visual-code controller.
     * includeCertificate defaults to false and base64EncodedBarcode to true when the key is
     * absent. The service and its source are only built when none exists, so the flags and device
     * details captured by the first call stay in effect until endInspection clears them.
     */
    public void beginInspection(String contextId, ReadableMap requestedData, Promise promise) {
        submit("beginInspection", () -> {

            try {
                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected contextId parameter", promise);

                    return;
                }

                TokenContext context = tokenContexts.get(contextId);
                if (context == null) {
                    reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);

                    return;
                }

                boolean includeCertificate = requestedData.hasKey("includeCertificate") && requestedData.getBoolean("includeCertificate");
                boolean base64EncodedBarcode = !requestedData.hasKey("base64EncodedBarcode") || requestedData.getBoolean("base64EncodedBarcode");

                // Built on every call, but only a newly created barcode source captures it.
                DeviceInfoSource deviceDetails = parseDeviceDetailsProvider(requestedData);

                if (barcodeService == null) {
                    // The service calls this for each payload. It reads the context's token at
                    // call time, so a token swapped in later is picked up, and it returns null
                    // while the context has no token.
                    BarcodeSource barcodeSource = () -> {
                        AttestationResult token = context.getToken();
                        if (token == null) {
                            return null;
                        }

                        // Barcode payloads always request ticket inspection and carry an empty set
                        // of service provider nonces.
                        TokenAction[] tokenActions = {TokenAction.TOKEN_ACTION_TICKET_INSPECTION};

                        // Device status is rebuilt for every payload, so it reflects device state
                        // at encoding time.
                        DeviceReport deviceStatus = deviceDetails != null ? deviceDetails.buildStatus() : null;

                        ExchangeBundle operation = new ExchangeBundle(deviceStatus, Collections.emptySet(), tokenActions, includeCertificate);
                        byte[] barcodePayload = token.encode(operation).toByteArray();

                        // Base64 without line wrapping grows the payload by about four thirds,
                        // e.g. a 30-byte payload becomes 40 bytes, as the debug line logs.
                        if (base64EncodedBarcode) {
                            byte[] encoded = Base64.encode(barcodePayload, Base64.NO_WRAP);
                            log.debug("Barcode base64 encoded " + barcodePayload.length + " -> " + encoded.length);

                            return encoded;
                        }

                        return barcodePayload;
                    };
                    BarcodeEventListener view = new BarcodeEventListener(reactContext);

                    BarcodeHub barcodeHub = BarcodeHub.getInstance();
                    BarcodeUpdateService barcodeService = new BarcodeUpdateService(barcodeHub, barcodeSource, view, logFactory);
                    this.barcodeService = barcodeService;

                    barcodeHub.setService(barcodeService);
                }
                // Started on every call, whether the service was just created or reused.
                barcodeService.start();

                // With visual nonces, initVisualCodesFromReactParameters settles the promise.
                // Without them, any earlier visual controller is torn down and the promise
                // resolves here.
                if (requestedData.hasKey("visualInspectionNonces")) {

                    ReadableMap visualInspectionNonces = requestedData.getMap("visualInspectionNonces");

                    initVisualCodesFromReactParameters(visualInspectionNonces, promise, context);
                } else {
                    log.info("No visual codes");

                    clearVelnoRioService();

                    promise.resolve(null);
                }
            } catch (Exception e) {
                reject("Error begin inspection", e, promise);
            }
        });
    }

    /**
     * Produces fresh attestation data for an existing token from the nonce and project number in a
     * server AttestationToken, storing nothing on the token; markReattestation is what stores
     * reattestation data. Base64 is checked before the token lookup, and tokenId may name either
     * the current token or its pending renew token. The attestator comes from getAttestor, so an
     * active sabotage supplier takes precedence.
     */
    public void buildReattestation(String contextId, String tokenId, String reattestationInitData, Promise promise) {
        submit("buildReattestation", () -> {
            try {
                if (reattestationInitData == null || reattestationInitData.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected reattestationData parameter", promise);

                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(reattestationInitData, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded reattestationData, got " + reattestationInitData, e, promise);

                    return;
                }

                AttestationResult token = getTokenOrRejectPromise(contextId, tokenId, true, promise);
                if (token != null) {

                    AttestationToken attestationToken;
                    try {
                        attestationToken = AttestationToken.parseFrom(bytes);
                    } catch (InvalidProtocolBufferException e) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to decode reattestation data", promise);

                        return;
                    }

                    long reattestationRequiredAfter = TimestampConverter.toMillis(attestationToken.getReattestationRequiredAfter());
                    // Whole seconds by integer division, e.g. a deadline 90,500 ms ahead logs 90s,
                    // and a deadline already passed logs a negative number.
                    log.info("Perform reattestation data for token " + tokenId + ", deadline is in " + (reattestationRequiredAfter - clock.now()) / 1000 + "s");

                    Key privateKey = token.getPrivateKey();
                    Key publicKey = token.getPublicKey();
                    byte[] nonce = attestationToken.getNonce().toByteArray();
                    long projectNumber = attestationToken.getGoogleCloudProjectNumber();

                    DeviceAttestator attestator = getAttestor();

                    MessageLite attestationData = attestator.attest(
                            nonce,
                            privateKey.getEncoded(),
                            publicKey.getEncoded(),
                            projectNumber
                    );
                    // The map holds data, the attestation message bytes in base64, and type from
                    // ResultMapper; the populate methods return the same shape.
                    WritableNativeMap result = new WritableNativeMap();
                    result.putString("data", BaseMapper.toBase64(attestationData.toByteArray()));
                    result.putString("type", ResultMapper.getType(attestationData));

                    promise.resolve(result);

                    log.info("Returned reattestation data");
                }
            } catch (Exception e) {
                reject("Error when creating reattestation data", e, promise);
            }
        });
    }

    /**
     * The four bridge doubles are cast to long, which drops any fraction, e.g. 1234.9 becomes
     * 1234, before clock.calibrate receives them.
     */
    public void calibrateClock(double requestTime, double responseTime, double transmitTime, double receiveTime, Promise promise) {
        submit("calibrateClock", () -> {
            clock.calibrate((long) requestTime, (long) responseTime, (long) transmitTime, (long) receiveTime);

            promise.resolve(null);
        });
    }

    /**
     * Dropping the supplier makes getAttestor return deviceAttestator again; the next
     * setAttestationSabotage builds a new supplier around the current attestator.
     */
    public void clearAttestationSabotage(Promise promise) {
        submit("clearAttestationSabotage", () -> {
            this.sabotageDeviceAttestatorSupplier = null;

            promise.resolve(null);
        });
    }

    /**
     * Asks tokenStore to discard the token state of an existing context; an unknown context is
     * reported as MethodParameterValueInvalidError, not TokenContextNotFoundError.
     */
    public void clearByContextId(String contextId, Promise promise) {
        submit("clearByContextId", () -> {
            try {

                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token context id", promise);
                    return;
                }

                TokenContext context = tokenContexts.get(contextId);

                if(context == null) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected existing token context " + contextId, promise);
                    return;
                }

                tokenStore.discardToken(context);

                promise.resolve(null);

            } catch (Exception e) {
                reject("Error when clear by context id", e, promise);
            }
        });
    }

    /**
     * Replaces the visual codes with an empty undecrypted chain and keeps the controller started
     * and registered, whereas endInspection tears it down. The context lookup only validates the
     * id; the context itself is not used. If no controller existed yet, this call creates one.
     */
    public void clearInspectionNonces(String contextId, Promise promise) {
        submit("clearInspectionNonces", () -> {
            try {
                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected contextId parameter", promise);

                    return;
                }

                TokenContext context = tokenContexts.get(contextId);
                if (context == null) {
                    reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);

                    return;
                }

                handleVelnoRio(new VelnoRioChain(Collections.emptyList(), new NoopDecryptor()));

                promise.resolve(null);
            } catch (Exception e) {
                reject("Error updating visual inspection", e, promise);
            }
        });
    }

    /**
     * Looks up without the pending-renew fallback, so tokenId must be the context's current token;
     * that token is cast to ActivatedResult for revokeToken, and a current PendingToken fails the
     * cast and ends in the generic rejection.
     */
    public void clearPendingRenewableToken(String contextId, String tokenId, Promise promise) {
        submit("clearPendingRenewableToken", () -> {
            try {
                AttestationResult token = getTokenOrRejectPromise(contextId, tokenId, false, promise);
                if (token != null) {
                    tokenStore.revokeToken((ActivatedResult) token);

                    promise.resolve(null);

                    log.info("Cleared pending renewable token");
                }
            } catch (Exception e) {
                reject("Error when clearing pending renewable token", e, promise);
            }
        });
    }

    /**
     * Clears stored reattestation data on the matching current activated token. When
     * findTokenForReattestation finds none, nothing changes but the promise still resolves with
     * null, so the result does not show which case occurred.
     */
    public void clearReattestation(String contextId, String tokenId, Promise promise) {
        submit("clearReattestation", () -> {
            try {
                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token context id", promise);

                    return;
                }

                if (tokenId == null || tokenId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token id", promise);

                    return;
                }

                TokenContext context = tokenContexts.get(contextId);
                if (context == null) {
                    reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);

                    return;
                }

                ActivatedResult token = findTokenForReattestation(context, tokenId);
                if (token != null) {
                    token.clearReattestation();

                    log.info("Clear reattestation for token " + tokenId);
                }

                promise.resolve(null);
            } catch (Exception e) {
                reject("Error when clearing reattestation", e, promise);
            }
        });
    }

    /**
     * Runs on the calling thread. densityDpi divided by density is 160 by Android's definition of
     * density, give or take rounding, and dividing by 2.54 turns that per-inch figure into points
     * per centimetre. E.g. densityDpi 480 and density 3.0 give 160 / 2.54 ≈ 62.99, so 2 cm is
     * 125.98, resolved as 126.0.
     */
    public void convertCmToPoints(double valueInCm, Promise promise) {
        DisplayMetrics displayMetrics = reactContext.getApplicationContext().getResources().getDisplayMetrics();
        double points = valueInCm * (displayMetrics.densityDpi / displayMetrics.density / 2.54d);
        promise.resolve((double) Math.round(points));
    }

    /**
     * Activates the context's current PendingToken with server TravellerToken details: its
     * signature certificate and its validity start and end in milliseconds. When the pending token
     * is set to perform attestation, prepareAttestation runs before issueToken, and the same flag
     * is passed along. tokenId must be the current token; pending renew tokens go through
     * convertPendingRenewTokenToActiveToken instead.
     */
    public void convertPendingNewTokenToActiveToken(String contextId, String tokenId, String tokenDetails, Promise promise) {
        submit("convertPendingNewTokenToActiveToken", () -> {
            try {
                if (tokenDetails == null || tokenDetails.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected tokenDetails parameter", promise);

                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(tokenDetails, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded tokenDetails, got " + tokenDetails, e, promise);

                    return;
                }

                AttestationResult token = getTokenOrRejectPromise(contextId, tokenId, false, promise);
                if (token != null) {

                    // A current token that is already activated is refused here.
                    if (!(token instanceof PendingToken)) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected pending token", promise);

                        return;
                    }

                    TravellerToken travellerToken;
                    try {
                        travellerToken = TravellerToken.parseFrom(bytes);
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are rejected without the exception attached, so no stack
                        // trace map reaches JavaScript.
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to decode mobileTokenDetails", promise);

                        return;
                    }

                    byte[] signatureCertificate = travellerToken.getSignatureCertificate().toByteArray();
                    long validityStart = TimestampConverter.toMillis(travellerToken.getTokenValidityStart());
                    long validityEnd = TimestampConverter.toMillis(travellerToken.getTokenValidityEnd());

                    PendingToken pendingToken = (PendingToken) token;
                    boolean isPerformAttestation = pendingToken.isPerformAttestation();
                    if (isPerformAttestation) {
                        pendingToken.prepareAttestation();
                    }

                    ActivatedResult activePendingToken = tokenStore.issueToken(
                            pendingToken,
                            signatureCertificate,
                            validityStart,
                            validityEnd,
                            isPerformAttestation
                    );

                    if (isPerformAttestation) {
                        log.info("Created new attested active token");
                    } else {
                        log.info("Created new unattested active token");
                    }

                    WritableNativeMap result = tokenMapper.toWritableMap(activePendingToken);

                    promise.resolve(result);

                    log.info("Returned new actived token");
                }
            } catch (Exception e) {
                reject("Error when converting pending new token to active token", e, promise);
            }
        });
    }

    /**
     * tokenId must name the current activated token and renewTokenId its pending renew token; a
     * missing renew token gives RenewTokenNotFoundError and a different id gives
     * RenewTokenMismatchError. tokenStore.renewToken then activates the renew token with the
     * certificate and validity window from TravellerToken. prepareAttestation runs first when
     * attestation is to be performed.
     */
    public void convertPendingRenewTokenToActiveToken(String contextId, String tokenId, String renewTokenId, String tokenDetails, Promise promise) {
        submit("convertPendingRenewTokenToActiveToken", () -> {
            try {
                if (tokenDetails == null || tokenDetails.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected tokenDetails parameter", promise);

                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(tokenDetails, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded tokenDetails, got " + tokenDetails, e, promise);

                    return;
                }

                AttestationResult token = getTokenOrRejectPromise(contextId, tokenId, false, promise);
                if (token != null) {

                    if (!(token instanceof ActivatedResult)) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected activated token", promise);

                        return;
                    }

                    TravellerToken travellerToken;
                    try {
                        travellerToken = TravellerToken.parseFrom(bytes);
                    } catch (InvalidProtocolBufferException e) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to decode mobileTokenDetails", promise);

                        return;
                    }

                    ActivatedResult activatedToken = (ActivatedResult) token;

                    AttestationResult renewToken = activatedToken.getPendingRenewToken();
                    if(renewToken == null) {
                        reject(TokenErrorCode.RenewTokenNotFoundError, "Renew token not found", promise);

                        return;
                    }

                    String pendingRenewToken = renewToken.getId();

                    // Exact string comparison; e.g. pending id P1 with renewTokenId P2 rejects,
                    // with both ids in the message.
                    if(!pendingRenewToken.equals(renewTokenId)) {
                        reject(TokenErrorCode.RenewTokenMismatchError, "Expected renew token " + renewTokenId + ", not found " + pendingRenewToken, promise);

                        return;
                    }

                    log.info("Convert pending renew token " + renewTokenId + " to active");

                    byte[] signatureCertificate = travellerToken.getSignatureCertificate().toByteArray();
                    long validityStart = TimestampConverter.toMillis(travellerToken.getTokenValidityStart());
                    long validityEnd = TimestampConverter.toMillis(travellerToken.getTokenValidityEnd());

                    PendingToken pendingToken = (PendingToken) renewToken;
                    boolean isPerformAttestation = pendingToken.isPerformAttestation();
                    if (isPerformAttestation) {
                        pendingToken.prepareAttestation();
                    }

                    ActivatedResult activePendingToken = tokenStore.renewToken(
                            activatedToken,
                            (PendingToken) renewToken,
                            signatureCertificate,
                            validityStart,
                            validityEnd,
                            isPerformAttestation
                    );

                    WritableNativeMap result = tokenMapper.toWritableMap(activePendingToken);

                    if (isPerformAttestation) {
                        log.info("Got attested activated token");
                    } else {
                        log.info("Got unattested activated token");
                    }

                    promise.resolve(result);

                    log.info("Returned activated token");
                }
            } catch (Exception e) {
                reject("Error when converting pending renew token to active", e, promise);
            }
        });
    }

    /**
     * Runs the same checks as convertPendingRenewTokenToActiveToken, with pendingId in place of
     * renewTokenId, plus an explicit PendingToken type check. No TravellerToken is read:
     * tokenStore.updateToken receives only the activated token, the pending token and the
     * attestation flag.
     */
    public void convertPendingTokenToActiveTokenWhichMustBeRenewed(String contextId, String tokenId, String pendingId, String plain, Promise promise) {
        submit("convertPendingTokenToActiveTokenWhichMustBeRenewed", () -> {
            try {
                if (pendingId == null || pendingId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected pending token id", promise);

                    return;
                }

                AttestationResult token = getTokenOrRejectPromise(contextId, tokenId, false, promise);
                if (token != null) {
                    if (!(token instanceof ActivatedResult)) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected activated token", promise);
                        return;
                    }

                    ActivatedResult activatedToken = (ActivatedResult) token;

                    AttestationResult renewToken = activatedToken.getPendingRenewToken();
                    if (renewToken == null) {
                        reject(TokenErrorCode.RenewTokenNotFoundError, "Renew token not found", promise);

                        return;
                    }

                    String pendingRenewToken = renewToken.getId();

                    if (!pendingRenewToken.equals(pendingId)) {
                        reject(TokenErrorCode.RenewTokenMismatchError, "Expected renew token " + pendingId + ", not found " + pendingRenewToken, promise);

                        return;
                    }

                    if (!(renewToken instanceof PendingToken)) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected pending token " + pendingId + ", found activated token", promise);

                        return;
                    }

                    PendingToken pendingToken = (PendingToken) renewToken;
                    boolean isPerformAttestation = pendingToken.isPerformAttestation();

                    if (isPerformAttestation) {
                        pendingToken.prepareAttestation();
                    }


                    ActivatedResult activePendingToken = tokenStore.updateToken(
                            activatedToken,
                            pendingToken,
                            isPerformAttestation
                    );

                    WritableNativeMap result = tokenMapper.toWritableMap(activePendingToken);
                    promise.resolve(result);

                    log.info("Converted pending renew token to active token which must be renewed");
                }
            } catch (Exception e) {
                reject("Error when converting pending renew token to active token which must be renewed", e, promise);
            }
        });
    }

    /**
     * Creates a pending token in a context from a server AttestationRequest: nonce, nonce validity
     * end in milliseconds, project number and whether attestation is required. Checks run in the
     * order context id, token id, data, context existence, base64, protobuf, so the first one that
     * fails decides the error. importToken builds the token and storeToken persists it before the
     * mapped result is resolved.
     */
    public void createPendingNewToken(String contextId, String tokenId, String mobileTokenInitializationData, Promise promise) {
        submit("createPendingNewToken", () -> {
            try {

                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token context id", promise);

                    return;
                }

                if (tokenId == null || tokenId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token id", promise);

                    return;
                }

                if (mobileTokenInitializationData == null || mobileTokenInitializationData.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected mobileTokenInitializationData parameter", promise);

                    return;
                }

                TokenContext context = tokenContexts.get(contextId);

                if (context == null) {
                    reject(TokenErrorCode.TokenContextNotFoundError, "Expected existing token context " + contextId, promise);

                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(mobileTokenInitializationData, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded mobileTokenInitializationData, got " + mobileTokenInitializationData, e, promise);

                    return;
                }

                AttestationRequest attestationRequest;
                try {
                    attestationRequest = AttestationRequest.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to decode initialization data", promise);

                    return;
                }

                byte[] nonce = attestationRequest.getNonce().toByteArray();
                long nonceValidityEnd = TimestampConverter.toMillis(attestationRequest.getNonceValidityEnd());
                long googleCloudProjectNumber = attestationRequest.getGoogleCloudProjectNumber();
                boolean requireAttestation = attestationRequest.getRequireAttestation();

                PendingToken pendingToken = tokenStore.importToken(context, tokenId, nonce, nonceValidityEnd, googleCloudProjectNumber, requireAttestation);

                if (requireAttestation) {
                    log.info("Created pending new token, attestation is required");
                } else {
                    log.info("Created pending new token, attestation is not required");
                }

                tokenStore.storeToken(pendingToken);

                WritableNativeMap result = tokenMapper.toWritableMap(pendingToken);

                log.info("Mapped pending new token");

                promise.resolve(result);

                log.info("Returned pending new token");
            } catch (Exception e) {
                reject("Error when create new pending token", e, promise);
            }
        });
    }

    /**
     * Creates a pending renew token under the context's current activated token. The
     * renewContextId argument is what is matched against that token's id. pendingId is passed to
     * tokenStore.createToken as the new pending token's id. AttestationRequest fields are read the
     * same way as in createPendingNewToken.
     */
    public void createPendingRenewToken(String contextId, String renewContextId, String pendingId, String mobileTokenInitializationData, Promise promise) {
        submit("createPendingRenewToken", () -> {
            try {
                if (mobileTokenInitializationData == null || mobileTokenInitializationData.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected mobileTokenInitializationData parameter", promise);

                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(mobileTokenInitializationData, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded mobileTokenInitializationData, got " + mobileTokenInitializationData, e, promise);

                    return;
                }

                AttestationResult token = getTokenOrRejectPromise(contextId, renewContextId, false, promise);
                if (token != null) {
                    if (!(token instanceof ActivatedResult)) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected activated token", promise);

                        return;
                    }

                    ActivatedResult activeToken = (ActivatedResult) token;

                    AttestationRequest attestationRequest;
                    try {
                        attestationRequest = AttestationRequest.parseFrom(bytes);
                    } catch (InvalidProtocolBufferException e) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to decode initialization data", promise);

                        return;
                    }

                    byte[] nonce = attestationRequest.getNonce().toByteArray();
                    long nonceValidityEnd = TimestampConverter.toMillis(attestationRequest.getNonceValidityEnd());
                    long googleCloudProjectNumber = attestationRequest.getGoogleCloudProjectNumber();
                    boolean requireAttestation = attestationRequest.getRequireAttestation();

                    PendingToken pendingTokenNewTokenData = tokenStore.createToken(activeToken, pendingId, nonce, nonceValidityEnd, googleCloudProjectNumber, requireAttestation);

                    WritableNativeMap result = tokenMapper.toWritableMap(pendingTokenNewTokenData);

                    log.info("Mapped pending renew token");

                    promise.resolve(result);

                    log.info("Returned pending renew token");
                }
            } catch (Exception e) {
                reject("Error creating pending renew token", e, promise);
            }
        });
    }

    /**
     * Runs on the calling thread and resolves clock.now() as a double, the number type the React
     * bridge carries; it needs start to have assigned clock.
     */
    public void currentTimeMillis(Promise promise) {
        promise.resolve((double) clock.now());
    }

    /**
     * Decrypts an encrypted visual nonce with the token and resolves the base64 SHA-256 digest of
     * SALT, then the optional Bluetooth bytes, then the plaintext. tokenId may be the current
     * token or its pending renew token. A null bluetoothNonce adds nothing, but a non-null one
     * must decode as base64 or the call rejects.
     */
    public void decryptAndEncodeNonceAsVelnoRio(String contextId, String tokenId, String nonce, String bluetoothNonce, Promise promise) {
        submit("decryptAndEncodeNonceAsVelnoRio", () -> {
            try {
                if (nonce == null || nonce.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected encrypted nonce parameter", promise);

                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(nonce, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded encrypted nonce, got " + nonce, e, promise);

                    return;
                }

                byte[] bluetoothBytes;
                if (bluetoothNonce != null) {
                    try {
                        bluetoothBytes = Base64.decode(bluetoothNonce, Base64.NO_WRAP);
                    } catch (IllegalArgumentException e) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected null or base64-encoded bluetooth nonce, got " + bluetoothNonce, e, promise);

                        return;
                    }
                } else {
                    bluetoothBytes = null;
                }

                AttestationResult token = getTokenOrRejectPromise(contextId, tokenId, true, promise);
                if (token != null) {
                    // Concatenate Bluetooth portion, if any, and the decrypted 2D visual code
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (bluetoothBytes != null) {
                        out.write(bluetoothBytes);
                    }

                    out.write(token.decrypt(bytes));

                    // The digest input is SALT || B || D for Bluetooth bytes B and decrypted bytes
                    // D, e.g. 3 bytes of B and 16 bytes of D hash 19 bytes after the salt into one
                    // 32-byte digest.
                    byte[] digest = getDigest(out.toByteArray(), SALT);

                    String base64 = BaseMapper.toBase64(digest);
                    promise.resolve(base64);

                    log.info("Returned decrypted + encoded visual code");
                }
            } catch (Exception e) {
                reject("Error when returning decrypted + encoded visual inspection nonce", e, promise);
            }
        });
    }

    /**
     * Same as decryptAndEncodeNonceAsVelnoRio with no Bluetooth part, so the digest covers the
     * salt and the decrypted nonce only.
     */
    public void decryptVisualInspectionNonce(String contextId, String tokenId, String nonce, Promise promise) {
        decryptAndEncodeNonceAsVelnoRio(contextId, tokenId, nonce, null, promise);
    }

    /**
     * Builds a secure container from the current token or its pending renew token, combining full
     * device status, decoded service provider nonces, requested token actions and the certificate
     * flag, and resolves it as base64. All nonces are decoded first; the first invalid one rejects
     * the call. Action numbers go through protobuf's TokenAction.forNumber, which gives null for a
     * number the enum does not define.
     */
    public void encodeAsSecureContainer(String contextId, String tokenId, ReadableArray serviceProviderNonces, ReadableArray tokenActions, boolean includeCertificate, Promise promise) {
        submit("encodeAsSecureContainer", () -> {
            try {

                List<byte[]> serviceProviderNoncesList = new ArrayList<>();
                for(int i = 0; i < serviceProviderNonces.size(); ++i) {
                    String serviceProviderNonce = serviceProviderNonces.getString(i);
                    byte[] serviceProviderNonceBytes;
                    try {
                        serviceProviderNonceBytes = Base64.decode(serviceProviderNonce, Base64.NO_WRAP);
                    } catch (IllegalArgumentException e) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded challenges, got " + serviceProviderNonce, e, promise);

                        return;
                    }
                    serviceProviderNoncesList.add(serviceProviderNonceBytes);
                }

                // Runs before the token lookup, so the entry for contextId is cleared even when
                // the lookup then rejects.
                tokenStore.clearEntry(contextId);

                AttestationResult token = getTokenOrRejectPromise(contextId, tokenId, true, promise);
                if (token != null) {
                    TokenAction[] tokenActionInstructionsArray = new TokenAction[tokenActions.size()];

                    for(int i = 0; i < tokenActions.size(); ++i) {
                        tokenActionInstructionsArray[i] = TokenAction.forNumber(tokenActions.getInt(i));
                    }

                    // Uses every collector of the full provider, unlike beginInspection, which
                    // lets the caller turn collectors off.
                    DeviceReport deviceStatus = deviceDetailsProvider.buildStatus();

                    ExchangeBundle operation = new ExchangeBundle(
                            deviceStatus,
                            serviceProviderNoncesList,
                            tokenActionInstructionsArray,
                            includeCertificate
                    );

                    String base64 = BaseMapper.toBase64(token.encode(operation).toByteArray());

                    promise.resolve(base64);
                }
            } catch (Exception e) {
                reject("Error when encoding as secure container", e, promise);
            }
        });
    }

    /**
     * Does not touch any token: the nonce is decoded from base64 and encoded again with
     * BaseMapper, so the output holds the same bytes in BaseMapper's encoding. A null or empty
     * nonce is rejected as missing.
     */
    public void encodeNonceAsVelnoRio(String nonce, Promise promise) {
        submit("encodeNonceAsVelnoRio", () -> {
            try {
                if (nonce == null || nonce.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected nonce parameter", promise);

                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(nonce, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded nonce, got " + nonce, e, promise);

                    return;
                }
                String base64 = BaseMapper.toBase64(bytes);
                promise.resolve(base64);

                log.info("Returned digest");
            } catch (Exception e) {
                reject("Error when returning digest", e, promise);
            }
        });
    }

    /**
     * Tears down the barcode service first, then the visual controller. Both helpers do nothing
     * when there is nothing to clear, so calling this without a prior beginInspection still
     * resolves.
     */
    public void endInspection(Promise promise) {
        submit("endInspection", () -> {
            try {
                clearBarcodeService();
                clearVelnoRioService();

                promise.resolve(null);
            } catch (Exception e) {
                reject("Error ending inspection", e, promise);
            }
        });
    }

    /**
     * Returns the context's current token only when it is an ActivatedResult whose id is tokenId.
     * No token, a different id, or a pending token gives null and a log line, and the pending
     * renew token is never examined. The method is protected, so subclasses can call or override
     * it.
     */
    protected ActivatedResult findTokenForReattestation(TokenContext context, String tokenId) {
        AttestationResult token = context.getToken();

        if (token == null) {
            log.info("Ignore mark/clear reattestation, token not found");
        } else if (token instanceof ActivatedResult) {
            ActivatedResult activatedToken = (ActivatedResult) token;

            if (activatedToken.getId().equals(tokenId)) {
                return activatedToken;
            } else {
                log.info("Ignore mark/clear reattestation, token not found");
            }

        } else {
            log.warning("Ignore mark/clear reattestation for pending token " + tokenId);
        }

        return null;
    }

    /**
     * Runs on the calling thread and never rejects: any failure reading the Android ID is logged,
     * and the string N/A is resolved instead.
     */
    public void getDeviceId(Promise promise) {
        try {
            DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(reactContext);
            String androidId = deviceInfoCollector.getAndroidId();
            promise.resolve(androidId);
        } catch(Exception e) {
            log.exception("Problem getting device id", e);

            promise.resolve("N/A");
        }
    }

    /**
     * React Native exposes the module to JavaScript under this name.
     */
    @Override
    public String getName() {
        return "TokenCore";
    }

    /**
     * An existing context with no token resolves null rather than rejecting; otherwise
     * AttestationBridge maps the token.
     */
    public void getToken(String contextId, Promise promise) {
        submit("getToken", () -> {
            try {

                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token context id", promise);

                    return;
                }

                TokenContext context = tokenContexts.get(contextId);

                if (context == null) {
                    reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);

                    return;
                }

                AttestationResult token = context.getToken();

                if(token == null) {
                    promise.resolve(null);
                } else {
                    WritableNativeMap result = tokenMapper.toWritableMap(token);

                    promise.resolve(result);
                }

            } catch (Exception e) {
                reject("Error getting token", e, promise);
            }
        });
    }

    /**
     * Runs on the calling thread, like isClockEnabled, isEmulator and refreshClock, so these clock
     * calls can interleave with queued tasks.
     */
    public void invalidateClock(Promise promise) {
        clock.invalidate();

        promise.resolve(null);
    }

    public void isClockEnabled(Promise promise) {
        promise.resolve(clock.isEnabled());
    }

    /**
     * Needs nothing from start, since EmulatorDetector is called statically.
     */
    public void isEmulator(Promise promise) {
        promise.resolve(EmulatorDetector.isRunningOnEmulator());
    }

    /**
     * Stores a server AttestationToken on the matching current activated token and resolves its
     * reattestation deadline in milliseconds as a double. With no matching activated token, it
     * resolves -1.0 without parsing the data, so undecodable protobuf bytes only reject when a
     * token matched. Base64 is checked before the context lookup.
     */
    public void markReattestation(String contextId, String tokenId, String reattestationData, Promise promise) {
        submit("markReattestation", () -> {
            try {

                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token context id", promise);
                    return;
                }

                if (tokenId == null || tokenId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token id", promise);
                    return;
                }

                if (reattestationData == null || reattestationData.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected reattestation data", promise);
                    return;
                }

                byte[] bytes;
                try {
                    bytes = Base64.decode(reattestationData, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected base64-encoded reattestationData, got " + reattestationData, e, promise);
                    return;
                }

                TokenContext context = tokenContexts.get(contextId);
                if (context == null) {
                    reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);
                    return;
                }

                ActivatedResult token = findTokenForReattestation(context, tokenId);

                if (token != null) {
                    AttestationToken attestationToken;
                    try {
                        attestationToken = AttestationToken.parseFrom(bytes);
                    } catch (InvalidProtocolBufferException e) {
                        reject(TokenErrorCode.MethodParameterValueInvalidError, "Unable to decode reattestation data", promise);
                        return;
                    }

                    // The data is stored first, and the deadline is then read from the same parsed
                    // token, so the value logged and resolved is the one saved.
                    token.setReattestation(attestationToken);

                    long reattestationRequiredAfter = TimestampConverter.toMillis(attestationToken.getReattestationRequiredAfter());

                    log.info("Set reattestation data for token " + tokenId + ", deadline is in " + (reattestationRequiredAfter - clock.now()) / 1000 + "s");

                    promise.resolve((double) reattestationRequiredAfter);
                } else {
                    promise.resolve(-1.0);
                }


            } catch (Exception e) {
                reject("Error when setting reattestation", e, promise);
            }
        });
    }

    /**
     * The Activity has been destroyed.
     */
    @Override
    public void onHostDestroy() {
        // clock is only assigned in start, so it may still be null here.
        if (this.clock != null) {
            try {
                this.clock.close();
            } catch (IOException e) {
                log.warning("Problem closing real-time clock", e);
            }
        }

        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones, so promises of dropped
            // tasks are never settled.
            executor.shutdownNow();
        }

        // Prevent memory leak
        reactContext.removeLifecycleEventListener(this);
    }

    /**
     * Activity has been brought into the background, e.g it has been minimized.
     * Remember whether the clock was enabled.
     */
    @Override
    public void onHostPause() {
        if (clock != null) {
            // Captured on every pause, so the most recent pause decides what onHostResume
            // restores.
            enableOnResume = clock.isEnabled();
        }
    }

    /**
     * The activity has been resumed from background. Restore the clock's enabled state.
     */
    @Override
    public void onHostResume() {
        if (clock != null) {
            clock.setEnabled(enableOnResume);
        }
    }

    /**
     * Attests the pending token that PendingTokenAction selects, using getAttestor, then attaches
     * the result and calls prepareAttestation. It persists through cancelToken when the current
     * token is activated and the pending token is its renew token, and through storeToken
     * otherwise. It resolves the same data and type map as buildReattestation.
     */
    public void populatePendingTokenAttestation(String contextId, String tokenId, Promise promise) {
        submit("populateAttestation", () -> {
            try {
                new PendingTokenAction((token, pendingToken) -> {
                    Key privateKey = pendingToken.getPrivateKey();
                    Key publicKey = pendingToken.getPublicKey();
                    byte[] nonce = pendingToken.getNonce();
                    long googleCloudProjectNumber = pendingToken.getGoogleCloudProjectNumber();

                    MessageLite attestationData = getAttestor().attest(
                            nonce,
                            privateKey.getEncoded(),
                            publicKey.getEncoded(),
                            googleCloudProjectNumber
                    );

                    pendingToken.setAttestation(attestationData);
                    pendingToken.prepareAttestation();

                    // Which persistence call runs depends on the context's current token, not on
                    // pendingToken; every PendingTokenAction callback repeats this split.
                    if (token instanceof ActivatedResult) {
                        tokenStore.cancelToken((ActivatedResult) token);
                    } else {
                        tokenStore.storeToken((PendingToken) token);
                    }

                    WritableNativeMap result = new WritableNativeMap();
                    result.putString("data", BaseMapper.toBase64(attestationData.toByteArray()));
                    result.putString("type", ResultMapper.getType(attestationData));

                    promise.resolve(result);

                    log.info("Populated attestation data");

                }).runForToken(contextId, tokenId, promise);

            } catch (Exception e) {
                reject("Error when creating attestation data", e, promise);
            }
        });
    }

    /**
     * Records the error code and message on the pending token, persists it as
     * populatePendingTokenAttestation does, and resolves null.
     */
    public void populatePendingTokenAttestationCreationError(String contextId, String tokenId, String errorCode, String errorMessage, Promise promise) {
        submit("populatePendingTokenAttestationCreationError", () -> {
            try {
                new PendingTokenAction((token, pendingToken) -> {

                    pendingToken.setAttestationCreationError(errorCode, errorMessage);

                    if (token instanceof ActivatedResult) {
                        tokenStore.cancelToken((ActivatedResult) token);
                    } else {
                        tokenStore.storeToken((PendingToken) token);
                    }

                    promise.resolve(null);

                    log.info("Populated attestation creation error");

                }).runForToken(contextId, tokenId, promise);

            } catch (Exception e) {
                reject("Error when populating attestation creation error", e, promise);
            }
        });
    }

    /**
     * Records the verification error code and message on the pending token, persists it by the
     * same current-token split, and resolves null.
     */
    public void populatePendingTokenAttestationVerificationError(String contextId, String tokenId, String errorCode, String errorMessage, Promise promise) {
        submit("populatePendingTokenAttestationVerificationError", () -> {
            try {
                new PendingTokenAction((token, pendingToken) -> {

                    log.info("Populated pending token attestation verification error " + errorCode + ": " +  errorMessage);

                    pendingToken.setAttestationVerificationError(errorCode, errorMessage);

                    if (token instanceof ActivatedResult) {
                        tokenStore.cancelToken((ActivatedResult) token);
                    } else {
                        tokenStore.storeToken((PendingToken) token);
                    }

                    promise.resolve(null);

                    log.info("Populated attestation verification error");

                }).runForToken(contextId, tokenId, promise);

            } catch (Exception e) {
                reject("Error when populating attestation verification error", e, promise);
            }
        });
    }

    /**
     * Works like populatePendingTokenAttestation but always uses nonceOnlyDeviceAttestator,
     * ignoring sabotage and the type chosen in start, and does not call prepareAttestation after
     * setting the attestation.
     */
    public void populatePendingTokenNonceOnlyAttestation(String contextId, String tokenId, Promise promise) {
        submit("populatePendingTokenNonceOnlyAttestation", () -> {
            try {
                new PendingTokenAction((token, pendingToken) -> {
                    Key privateKey = pendingToken.getPrivateKey();
                    Key publicKey = pendingToken.getPublicKey();
                    byte[] nonce = pendingToken.getNonce();
                    long googleCloudProjectNumber = pendingToken.getGoogleCloudProjectNumber();

                    MessageLite attestationData = nonceOnlyDeviceAttestator.attest(
                            nonce,
                            privateKey.getEncoded(),
                            publicKey.getEncoded(),
                            googleCloudProjectNumber
                    );

                    pendingToken.setAttestation(attestationData);

                    if (token instanceof ActivatedResult) {
                        tokenStore.cancelToken((ActivatedResult) token);
                    } else {
                        tokenStore.storeToken((PendingToken) token);
                    }

                    WritableNativeMap result = new WritableNativeMap();
                    result.putString("data", BaseMapper.toBase64(attestationData.toByteArray()));
                    result.putString("type", ResultMapper.getType(attestationData));

                    promise.resolve(result);

                    log.info("Populated nonce only attestation data");
                }).runForToken(contextId, tokenId, promise);

            } catch (Exception e) {
                reject("Error when creating nonce only data", e, promise);
            }
        });
    }

    /**
     * Runs on the calling thread and needs start to have assigned clock.
     */
    public void refreshClock(Promise promise) {
        clock.refresh();

        promise.resolve(null);
    }

    /**
     * Sets the pending token's attestation to null and persists the token by the current-token
     * split before resolving null.
     */
    public void removePendingTokenAttestation(String contextId, String tokenId, Promise promise) {
        submit("removePendingTokenAttestation", () -> {
            try {
                new PendingTokenAction((token, pendingToken) -> {

                    pendingToken.setAttestation(null);

                    if (token instanceof ActivatedResult) {
                        tokenStore.cancelToken((ActivatedResult) token);
                    } else {
                        tokenStore.storeToken((PendingToken) token);
                    }

                    promise.resolve(null);

                    log.info("Removed attestation");
                }).runForToken(contextId, tokenId, promise);
            } catch (Exception e) {
                reject("Error when removing attestation", e, promise);
            }
        });
    }

    /**
     * Queued, so it is ordered with the other tasks on the executor; repeated calls reconfigure
     * the same supplier.
     */
    public void setAttestationSabotage(ReadableMap config, Promise promise) {
        submit("setAttestationSabotage", () -> {
            try {
                setAttestationSabotageImpl(config);

                promise.resolve(null);
            } catch (Exception e) {
                reject("Error setting attestation sabotage", e, promise);
            }
        });
    }

    /**
     * Runs on the calling thread. Unlike the queued methods, it rejects with the exception's
     * simple class name as the code and its message as the text, with no stack trace map.
     */
    public void setClockEnabled(boolean enabled, Promise promise) {
        try {
            clock.setEnabled(enabled);

            promise.resolve(null);

            if (enabled) {
                log.debug("Enabled clock");
            } else {
                log.debug("Disabled clock");
            }
        } catch (Exception e) {
            if (enabled) {
                log.error("Error enabling clock", e);
            } else {
                log.error("Error disabling clock", e);
            }

            promise.reject(e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Sets whether the pending token performs attestation, which the convert methods later read
     * through isPerformAttestation, then persists the token by the current-token split.
     */
    public void setPendingTokenPerformAttestation(String contextId, String tokenId, boolean performAttestation, Promise promise) {
        submit("removePendingTokenAttestation", () -> {
            try {
                new PendingTokenAction((token, pendingToken) -> {

                    pendingToken.setPerformAttestation(performAttestation);

                    if (token instanceof ActivatedResult) {
                        tokenStore.cancelToken((ActivatedResult) token);
                    } else {
                        tokenStore.storeToken((PendingToken) token);
                    }

                    promise.resolve(null);

                    if (performAttestation) {
                        log.info("Perform attestation");
                    } else {
                        log.info("Do not perform attestation");
                    }
                }).runForToken(contextId, tokenId, promise);
            } catch (Exception e) {
                reject("Error when setting perform attestation", e, promise);
            }
        });
    }

    /**
     * Initialises all token state. It validates attestationType against two accepted strings, then
     * the context id array, then timeConfig. It builds the realtime clock and a TokenManager from
     * package info, preferences and two new locks, and takes the manager's clock, token service
     * and device details provider. It then picks deviceAttestator by type, applies an optional
     * sabotage config, and builds the token contexts before checking each one for stored token
     * state.
     */
    public void start(ReadableArray contextIdObjects, ReadableMap mobileTokenConfig, ReadableMap timeConfig, Promise promise) {
        submit("start", () -> {
            try {
                String attestationType = mobileTokenConfig.getString("attestationType");
                if (attestationType == null) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected attestation type", promise);
                    return;
                }

                // An unknown type is reported with MethodParameterMissingError, the same code as
                // an absent one.
                if (!attestationType.equals("PlayIntegrityAPIAttestation") && !attestationType.equals("NonceOnlyAttestation")) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected known attestation type, got " + attestationType, promise);
                    return;
                }

                if (contextIdObjects == null) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected token context ids", promise);
                    return;
                }

                if (contextIdObjects.size() == 0) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected at least one token context", promise);
                    return;
                }

                if(timeConfig == null) {
                    reject(TokenErrorCode.MethodParameterValueInvalidError, "Expected time configuration", promise);
                    return;
                }

                Application application = (Application) reactContext.getApplicationContext();
                SharedPreferences sharedPreferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
                ReentrantLock lock = new ReentrantLock();
                ReentrantLock monitor = new ReentrantLock();

                PackageManager packageManager = application.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
                final long versionCode;

                // getLongVersionCode exists from API 28 (P); older devices fall back to the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                String versionName = packageInfo.versionName;

                RealtimeClock clock = createRealtimeClock(timeConfig);
                // Wraps the new realtime clock in a ClockSource, through which TokenManager
                // receives its time.
                ClockSource clockSource = new ClockSourceImpl(30000);
                clockSource.setRealtimeClock(clock);

                TokenManager manager = TokenManager.newBuilder()
                        .setContext(reactContext)
                        .setApplicationId(reactContext.getPackageName())
                        .setApplicationVersion(versionName)
                        .setApplicationVersionCode(versionCode)
                        .setLock(lock)
                        .setMonitor(monitor)
                        .setPrefs(sharedPreferences)
                        .setLoggerFactory(logFactory)
                        .setClockSource(clockSource)
                        .build();

                // The context the manager already holds, which can carry a token; it is reused
                // below when its id is among the requested ids.
                TokenContext previousToken = manager.getToken();

                // From here on, this.clock is the manager's client, which the unqueued clock
                // methods and the lifecycle callbacks use.
                this.clock = manager.getClient();

                this.tokenStore = manager.getService();

                this.deviceDetailsProvider = manager.getProvider();

                // Built for both attestation types, so populatePendingTokenNonceOnlyAttestation
                // works even when the other type is chosen.
                this.nonceOnlyDeviceAttestator = new NonceOnlyDeviceAttestator(deviceDetailsProvider);

                if (attestationType.equals("PlayIntegrityAPIAttestation")) {
                    this.deviceAttestator = DeviceAttestatorBuilder.newBuilder()
                            .setContext(application)
                            .setDeviceDetailsProvider(deviceDetailsProvider)
                            .setEmulatorCheck(EmulatorDetector.isRunningOnEmulator())
                            .setDeadlineSeconds(DEFAULT_DEADLINE_SECONDS)
                            .setLoggerFactory(logFactory)
                            .build();
                } else if (attestationType.equals("NonceOnlyAttestation")) {
                    this.deviceAttestator = new NonceOnlyDeviceAttestator(deviceDetailsProvider);
                } else {
                    // Cannot be reached, because only the two accepted types pass the check above.
                    throw new RuntimeException();
                }

                // Sabotage is only configured when a map is supplied; without one, any supplier
                // from an earlier call is kept.
                ReadableMap sabotageConfig = mobileTokenConfig.getMap("attestationSabotage");
                if (sabotageConfig != null) {
                    setAttestationSabotageImpl(sabotageConfig);
                }

                TokenContextsBuilder activeTokenContextsBuilder = TokenContexts.newBuilder();

                for(int i = 0; i < contextIdObjects.size(); ++i) {
                    String id = contextIdObjects.getString(i);

                    TokenContext tokenContext;

                    if(previousToken != null && previousToken.getId().equals(id)) {
                        // Reuse the existing token context
                        tokenContext = previousToken;
                    } else {
                        tokenContext = TokenContextBuilder.newBuilder()
                                .setId(id)
                                .build();
                    }

                    activeTokenContextsBuilder.add(tokenContext);
                }

                // Replaces any earlier set of contexts, so a second start drops contexts it no
                // longer lists.
                this.tokenContexts = activeTokenContextsBuilder.build();

                for(int i = 0; i < contextIdObjects.size(); ++i) {
                    String contextId = contextIdObjects.getString(i);

                    TokenContext context = tokenContexts.get(contextId);

                    // Only contexts with no token in memory call tokenStore.fetchStatus, and the
                    // value it returns is used here only for logging.
                    AttestationResult token = context.getToken();
                    if(token == null) {
                        token = tokenStore.fetchStatus(context);
                        if (token != null) {
                            log.info("Found " + token.getClass().getSimpleName() + " in context " + contextId);
                        } else {
                            log.info("No token found in context " + contextId);
                        }
                    }
                }


                // With no previous context and exactly one requested context, the stored entry for
                // that context is cleared on start.
                if (previousToken == null && contextIdObjects.size() == 1) {
                    String contextId = contextIdObjects.getString(0);
                    tokenStore.clearEntry(contextId);
                }

                promise.resolve(null);

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();

                reject(TokenErrorCode.GenericError, "Error starting", e, promise);
            } catch (Exception e) {
                reject(TokenErrorCode.GenericError, "Error starting", e, promise);
            }
        });
    }

    /**
     * Parse the config supplied with the request, using the
     * collectors in the existing device details source.
     */
    private DeviceInfoSource parseDeviceDetailsProvider(ReadableMap requestedData) {
        // Raw lists let collectors of different classes share one list. Each collector is looked
        // up by class in the existing provider, and one the provider lacks is simply skipped.
        List infoCollectors = new ArrayList<>();
        List statusCollectors = new ArrayList<>();

        // A missing map is replaced by an empty one, so every lookup below falls back to true.
        ReadableMap deviceDetailsMap = requestedData.getMap("deviceDetails");
        if (deviceDetailsMap == null) {
            deviceDetailsMap = new WritableNativeMap();
        }

        // Each of the five keys defaults to true; e.g. {nfc: false, bluetooth: false} keeps
        // application, os and network, giving at most two info collectors and one status
        // collector.
        if (isBoolean(deviceDetailsMap, "application", true)) {
            ApplicationInfo collector = deviceDetailsProvider.getInfoCollector(ApplicationInfo.class);
            if (collector != null) infoCollectors.add(collector);
        }
        if (isBoolean(deviceDetailsMap, "os", true)) {
            DeviceInfoCollector collector = deviceDetailsProvider.getInfoCollector(DeviceInfoCollector.class);
            if (collector != null) infoCollectors.add(collector);
        }
        if (isBoolean(deviceDetailsMap, "network", true)) {
            NetworkStatusCollector collector = deviceDetailsProvider.getStatusCollector(NetworkStatusCollector.class);
            if (collector != null) statusCollectors.add(collector);
        }
        if (isBoolean(deviceDetailsMap, "nfc", true)) {
            NfcStatusCollector collector = deviceDetailsProvider.getStatusCollector(NfcStatusCollector.class);
            if (collector != null) statusCollectors.add(collector);
        }
        if (isBoolean(deviceDetailsMap, "bluetooth", true)) {
            BluetoothCollector collector = deviceDetailsProvider.getStatusCollector(BluetoothCollector.class);
            if (collector != null) statusCollectors.add(collector);
        }
        log.info("Enable " + infoCollectors.size() + " device info and " + statusCollectors.size() + " device status");

        return new DeviceInfoCollection(infoCollectors, statusCollectors);
    }

    /**
     * Queue task for asynchronous execution on the executor queue. Logs a warning listing the
     * queued tasks if other tasks are active or waiting.
     *
     * @param taskName the name of the task (used in log messages)
     * @param runnable the task to run.
     */
    protected void submit(String taskName, Runnable runnable) {
        log.info("Function: queue " + taskName);

        // The counts and queue are read without locking, so they are only a snapshot for the log.
        int activeCount = executor.getActiveCount();

        Collection<Runnable> taskQueue = executor.getQueue();

        int waitingCount = taskQueue.size();

        // Warns only when the pool is busy. For example, one active task and two waiting logs both
        // waiting names, while one active worker, an empty queue and no recorded task name stay
        // silent.
        if (activeCount + waitingCount > 0) {
            String currentTaskName = this.currentTaskName;

            // Skip logging when a single worker is active but no task name is set
            if (currentTaskName != null || activeCount != 1 || waitingCount != 0) {
                StringBuilder queuedTaskNames = new StringBuilder();
                try {
                    for (Runnable r : taskQueue) {
                        if (r instanceof TaskRunnable) {
                            TaskRunnable taskRunnable = (TaskRunnable) r;

                            queuedTaskNames.append(taskRunnable.getTaskName());
                        } else {
                            queuedTaskNames.append(r.toString());
                        }

                        queuedTaskNames.append(", ");
                    }

                    if (queuedTaskNames.length() > 0) {
                        // Removes the trailing comma and space, e.g. "a, b, " becomes "a, b".
                        queuedTaskNames.setLength(queuedTaskNames.length() - 2);
                    }
                } catch (Exception ignore) {
                    // Ignore stringbuilder exception
                }

                log.warning("Queue execute of " + taskName + " when task " + currentTaskName + " active (" + activeCount + ") and " + waitingCount + " task(s) queued: " + queuedTaskNames);
            }
        }

        // Wrapping here is what lets run record currentTaskName and the timing lines.
        TaskRunnable taskRunnable = new TaskRunnable(taskName, runnable);

        executor.submit(taskRunnable);
    }

    /**
     * Validates the context, then hands the map to initVisualCodesFromReactParameters, which
     * settles the promise; the barcode service is left as it is. If no visual controller exists
     * yet, handleVelnoRio creates one.
     */
    public void updateInspectionNonces(String contextId, ReadableMap visualInspectionNonces, Promise promise) {
        submit("updateInspectionNonces", () -> {
            try {
                if (contextId == null || contextId.isEmpty()) {
                    reject(TokenErrorCode.MethodParameterMissingError, "Expected contextId parameter", promise);

                    return;
                }

                TokenContext context = tokenContexts.get(contextId);
                if (context == null) {
                    reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);

                    return;
                }

                initVisualCodesFromReactParameters(visualInspectionNonces, promise, context);
            } catch (Exception e) {
                reject("Error updating visual inspection", e, promise);
            }
        });
    }


    /**
     * Logs and rejects the promise: tag = error code and prefix to the logged error message,
     * message = the actual error message.
     * If Exception e is not null, it is associated to the promise rejection as well as included
     * in the log message.
     */
    private void reject(final String tag, final String message, final Exception e, final Promise promise) {
        if (e != null) {
            log.exception(tag + ": " + message, e);
        } else {
            log.info(tag + ": " + message);
        }

        if (e != null) {
            // The stack trace map is attached only when there is an exception, giving JavaScript
            // the native trace alongside the code and message.
            promise.reject(tag, message, e, StackTraceMapper.getStackTraceMap(e));
        } else {
            promise.reject(tag, message);
        }
    }

    /**
     * Receives the context's current token and the pending token that PendingTokenAction chose;
     * they are the same object unless the current token is activated. TokenPropertyStoreException
     * passes out through runForToken to the calling task's catch.
     */
    private interface TokenCallback {
        void accept(AttestationResult token, PendingToken pendingToken) throws TokenPropertyStoreException;
    }

    /**
     * Resolves contextId and tokenId to a PendingToken and runs the callback on it, or rejects the
     * promise and skips the callback.
     */
    private class PendingTokenAction {

        private final TokenCallback callback;

        private PendingTokenAction(TokenCallback callback) {
            this.callback = callback;
        }

        /**
         * Validates the ids and the context, then picks the pending token. For an activated
         * current token, that is its pending renew token, which must exist and have id tokenId.
         * Otherwise it is the current token itself, cast to PendingToken. On that second path
         * tokenId is not compared with the token's id, so any non-empty id reaches the callback.
         */
        public void runForToken(String contextId, String tokenId, Promise promise) throws TokenPropertyStoreException {
            if (contextId == null || contextId.isEmpty()) {
                reject(TokenErrorCode.MethodParameterMissingError, "Expected token context id", promise);
                return;
            }

            if (tokenId == null || tokenId.isEmpty()) {
                reject(TokenErrorCode.MethodParameterMissingError, "Expected token id", promise);
                return;
            }

            TokenContext tokenContext = tokenContexts.get(contextId);
            if (tokenContext == null) {
                reject(TokenErrorCode.TokenContextNotFoundError, "Token context " + contextId + " not found", promise);
                return;
            }

            AttestationResult token = tokenContext.getToken();

            if (token == null) {
                reject(TokenErrorCode.TokenNotFoundError, "No token in context " + contextId, promise);

                return;
            }

            PendingToken pendingToken;

            if (token instanceof ActivatedResult) {
                ActivatedResult activatedToken = (ActivatedResult) token;

                AttestationResult pendingRenewToken = activatedToken.getPendingRenewToken();
                if(pendingRenewToken == null) {
                    reject(TokenErrorCode.TokenNotFoundError, "Token " + tokenId + " not found", promise);
                    return;
                }
                if(!pendingRenewToken.getId().equals(tokenId)) {
                    reject(TokenErrorCode.RenewTokenMismatchError, "Token " + tokenId + " is not the current pending token", promise);
                    return;
                }
                pendingToken = (PendingToken) pendingRenewToken;
            } else {
                pendingToken = (PendingToken) token;
            }

            callback.accept(token, pendingToken);
        }
    }
}
