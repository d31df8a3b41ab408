/*
 * Exercises the token module through its React Native bridge methods against the backend stub. A
 * pending token is created, attested with a nonce, activated with the server's answer, read back
 * after a restart, and used to sign an exchange request. Other tests cover clock calibration and
 * the error for an unknown token. The public static helpers reactContext, start, settled and
 * message are also used by the inspection view tests. Setup starts the backend and the module, and
 * every promise is awaited because the module settles it on other threads.
 */
package no.obnelin.abt.android.token.state.reactnative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Timestamp;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;
import com.obrodex.nsbmob.app.AppHost;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.AttestationRequest;
import no.obnelin.abt.core.exchange.grpc.traveller.v1.TravellerToken;
import no.obnelin.abt.core.exchange.pb.v1.ExchangeRequest;
import no.obnelin.abt.core.exchange.pb.v1.SignedPayloads;
import uk.org.talvefen.www.talvefen.TokenAction;

@RunWith(RobolectricTestRunner.class)
public class TokenStateModuleTest {
	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3_600_000L;
	private TokenStateModule tokenCore;
	private BackendStub backend;

	@Before
	public void startModule() throws Exception {
		backend = AppHost.start();
		tokenCore = (TokenStateModule) reactContext().getNativeModule("TokenCore");
		start(tokenCore);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The app's React context, made by its host with an activity resumed. */
	public static ReactContext reactContext() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
		// Resuming the host with a live activity lets the test read the current React context,
		// which it expects to hold the app's native modules.
		manager.onHostResume(activity);
		return manager.getCurrentReactContext();
	}

	/** As the app's JavaScript starts it: one context, nonce-only attestation, the clock not started. */
	public static void start(TokenStateModule tokenCore) throws Exception {
		WritableNativeArray contexts = new WritableNativeArray();
		// Only the travel context is registered, and the tests pass it to every later call.
		contexts.pushString("travel");
		WritableNativeMap config = new WritableNativeMap();
		config.putString("attestationType", "NonceOnlyAttestation");
		config.putNull("attestationSabotage");
		WritableNativeMap time = new WritableNativeMap();
		time.putString("host", "localhost");
		time.putInt("maxDelayInMilliSeconds", 500);
		time.putInt("parallelizationCount", 1);
		time.putBoolean("autoStart", false);
		PromiseImpl started = new PromiseImpl();
		tokenCore.start(contexts, config, time, started);
		// Start resolves with null. A rejection instead fails inside settled with its code and
		// message.
		assertEquals(null, settled(started));
	}

	public static Object settled(PromiseImpl promise) throws InterruptedException {
		// Polls every 20 ms for up to 500 tries, about ten seconds in all.
		for (int i = 0; i < 500 && !promise.isSettled(); i++) {
			Thread.sleep(20);
		}
		assertTrue("promise settled", promise.isSettled());
		// A rejected promise becomes an assertion error carrying the code, message and cause, so
		// callers only ever receive resolved values.
		if (promise.isRejected()) {
			throw new AssertionError(promise.getCode() + ": " + promise.getMessage(), promise.getThrowable());
		}
		return promise.getValue();
	}

	/** A protobuf message written field by field, as the token server sends it. */
	public static String message(Object... fieldsAndValues) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		// Arguments come in pairs of field number and value. An odd count makes fieldsAndValues[i
		// + 1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			int field = (Integer) fieldsAndValues[i];
			Object value = fieldsAndValues[i + 1];
			// The value's type chooses the wire encoding. A String is written as a string, byte[]
			// as bytes, and Integer as int32. A Long becomes a nested Timestamp in whole seconds,
			// and anything else is cast to Boolean. For example, 3_600_500L writes seconds 3600
			// and drops the 500 ms.
			if (value instanceof String) out.writeString(field, (String) value);
			else if (value instanceof byte[]) out.writeByteArray(field, (byte[]) value);
			else if (value instanceof Integer) out.writeInt32(field, (Integer) value);
			else if (value instanceof Long) out.writeMessage(field, Timestamp.newBuilder().setSeconds((Long) value / 1000).build());
			else out.writeBool(field, (Boolean) value);
		}
		// flush moves the buffered bytes into the stream before they are read.
		out.flush();
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	@Test
	public void pendingTokenIsAttestedActivatedKeptAndSignsContainers() throws Exception {
		// Rounds down to whole seconds to match the seconds-only timestamps that message writes;
		// for example, 1_234_567 ms becomes 1_234_000.
		long now = System.currentTimeMillis() / 1000 * 1000;
		byte[] nonce = {1, 2, 3, 4};
		PromiseImpl created = new PromiseImpl();
		// The token message carries id t1 as field 1, the nonce as field 2, an expiry one hour
		// ahead as field 3, and false as field 7. A fresh pending token reports itself as not
		// activated.
		tokenCore.createPendingNewToken("travel", "t1", message(1, "t1", 2, nonce, 3, now + HOUR, 7, false), created);
		assertEquals(false, ((WritableNativeMap) settled(created)).getBoolean("activated"));

		PromiseImpl attested = new PromiseImpl();
		tokenCore.populatePendingTokenNonceOnlyAttestation("travel", "t1", attested);
		WritableNativeMap attestation = (WritableNativeMap) settled(attested);
		assertEquals("NonceOnlyAttestation", attestation.getString("type"));
		// The data is a Base64 AttestationRequest. Its nonce must be the one given at creation,
		// and its public key is used at the end to verify the signature.
		AttestationRequest data = AttestationRequest.parseFrom(Base64.decode(attestation.getString("data"), Base64.NO_WRAP));
		assertArrayEquals(nonce, data.getNonce().toByteArray());

		// The app's JavaScript posts the attestation to the token server and hands its answer back.
		HttpURLConnection server = (HttpURLConnection) new URL(backend.baseUrl() + "/token/t1/activate").openConnection();
		server.setDoOutput(true);
		server.getOutputStream().write(Base64.decode(attestation.getString("data"), Base64.NO_WRAP));
		byte[] answer = server.getInputStream().readAllBytes();
		byte[] certificate = TravellerToken.parseFrom(answer).getSignatureCertificate().toByteArray();
		PromiseImpl activated = new PromiseImpl();
		// The server's answer is handed back as Base64, since the bridge carries strings.
		tokenCore.convertPendingNewTokenToActiveToken("travel", "t1", Base64.encodeToString(answer, Base64.NO_WRAP), activated);
		assertEquals(true, ((WritableNativeMap) settled(activated)).getBoolean("activated"));

		// A new start reads the token back from the store.
		start(tokenCore);
		PromiseImpl read = new PromiseImpl();
		tokenCore.getToken("travel", read);
		WritableNativeMap token = (WritableNativeMap) settled(read);
		assertEquals("t1", token.getString("tokenId"));
		assertEquals(true, token.getBoolean("activated"));

		WritableNativeArray nonces = new WritableNativeArray();
		nonces.pushString(Base64.encodeToString(new byte[] {5, 6}, Base64.NO_WRAP));
		WritableNativeArray actions = new WritableNativeArray();
		// The action is passed as its protobuf number, since the bridge array carries ints.
		actions.pushInt(TokenAction.TOKEN_ACTION_TICKET_INSPECTION.getNumber());
		PromiseImpl encoded = new PromiseImpl();
		tokenCore.encodeAsSecureContainer("travel", "t1", nonces, actions, true, encoded);
		// The result is Base64 of a SignedPayloads message, whose signed bytes parse as the
		// ExchangeRequest built from the given nonces and actions.
		SignedPayloads container = SignedPayloads.parseFrom(Base64.decode((String) settled(encoded), Base64.NO_WRAP));
		ExchangeRequest request = ExchangeRequest.parseFrom(container.getSignedPayloads());
		assertEquals(ByteString.copyFrom(new byte[] {5, 6}), request.getReceivedNonces(0));
		assertEquals(TokenAction.TOKEN_ACTION_TICKET_INSPECTION, request.getActions(0));
		assertArrayEquals(certificate, container.getSignature().getCertificate().toByteArray());
		// Signed with the key whose public half the attestation carried.
		Signature verifier = Signature.getInstance("SHA256withRSA");
		// The attested public key is X.509-encoded. Verifying it over the exact signed bytes ties
		// the container to the key from the attestation.
		verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(data.getSignaturePublicKey().toByteArray())));
		verifier.update(container.getSignedPayloads().toByteArray());
		assertTrue(verifier.verify(container.getSignature().getSignature().toByteArray()));
	}

	@Test
	public void calibratingAgainstAServerAheadSetsTheClockAhead() throws Exception {
		long sent = System.currentTimeMillis();
		// The server, 20 s ahead, got the request after 5 ms and answered 5 ms later; the answer came at 15 ms.
		PromiseImpl calibrated = new PromiseImpl();
		// Taking sent as 0, the offset expected is ((20_005 − 0) + (20_010 − 15)) / 2 = (20_005 +
		// 19_995) / 2 = 20_000 ms. The one-second tolerance below absorbs the time between
		// calibrating and reading the clock.
		tokenCore.calibrateClock(sent, sent + 20_005, sent + 20_010, sent + 15, calibrated);
		settled(calibrated);

		PromiseImpl now = new PromiseImpl();
		tokenCore.currentTimeMillis(now);
		// The time arrives as a Double across the bridge, so it is narrowed to long before
		// subtracting.
		long offset = ((Double) settled(now)).longValue() - System.currentTimeMillis();
		assertTrue("offset " + offset, Math.abs(offset - 20_000) < 1000);
	}

	@Test
	public void unknownTokenIsRejected() throws Exception {
		PromiseImpl encoded = new PromiseImpl();
		// Empty nonce and action arrays are passed, and the id nope was never created.
		tokenCore.encodeAsSecureContainer("travel", "nope", new WritableNativeArray(), new WritableNativeArray(), false, encoded);
		// The test polls by hand instead of calling settled, because settled throws on the
		// rejection this test expects.
		for (int i = 0; i < 500 && !encoded.isSettled(); i++) {
			Thread.sleep(20);
		}
		assertTrue(encoded.isRejected());
		assertEquals("TokenNotFoundError", encoded.getCode());
	}
}
