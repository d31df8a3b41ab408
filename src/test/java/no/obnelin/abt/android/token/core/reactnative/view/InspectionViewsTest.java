/*
 * Checks the two native views React Native shows during ticket inspection. The visual-code view
 * switches between a pixel child, an image child and an error child according to the code version.
 * The barcode view draws Aztec codes fed to it by a shared hub. Setup takes the token module from
 * the app's React context, starts it as its JavaScript would, and puts an empty FrameLayout on the
 * current activity. Each test creates views through their registered managers, begins inspection
 * with protobuf-built tickets, and waits on the main looper for view changes or events sent to
 * JavaScript.
 */
package no.obnelin.abt.android.token.core.reactnative.view;

import static com.obrodex.nsbmob.app.AppHost.await;
import static no.obnelin.abt.android.token.state.reactnative.TokenStateModuleTest.message;
import static no.obnelin.abt.android.token.state.reactnative.TokenStateModuleTest.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.barcode.BarcodeSource;
import app.barcode.BarcodeUpdateService;
import app.codeview.ErrorView;
import app.codeview.ThreadSafeCodeView;
import barcodehub.BarcodeHub;
import barcodeview.BarcodeInspectionView;
import logging.Logger;
import no.obnelin.abt.android.token.state.reactnative.TokenStateModule;
import no.obnelin.abt.android.token.state.reactnative.TokenStateModuleTest;

@RunWith(RobolectricTestRunner.class)
public class InspectionViewsTest {
	/**
	 * One hour in milliseconds, used for validity windows relative to now.
	 */
	private static final long HOUR = 3_600_000L;
	private ReactApplicationContext context;
	private TokenStateModule tokenCore;
	private FrameLayout screen;

	@Before
	public void startModule() throws Exception {
		context = (ReactApplicationContext) TokenStateModuleTest.reactContext();
		// The module is fetched by its registered name from the same context the views use, so an
		// inspection begun here reaches them.
		tokenCore = (TokenStateModule) context.getNativeModule("TokenCore");
		TokenStateModuleTest.start(tokenCore);
		screen = new FrameLayout(context.getCurrentActivity());
		context.getCurrentActivity().setContentView(screen);
	}

	@After
	public void endInspection() throws Exception {
		// Detached views leave the shared hubs.
		screen.removeAllViews();
		// Waiting for the promise means the next test starts with no inspection open.
		PromiseImpl ended = new PromiseImpl();
		tokenCore.endInspection(ended);
		settled(ended);
	}

	/** The view as JavaScript makes it: its manager found by name in the host's packages, then shown. */
	@SuppressWarnings("unchecked")
	private View show(String name) throws Exception {
		// getPackages is not public on ReactNativeHost, so reflection is used to reach the package
		// list the app registers.
		Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
		getPackages.setAccessible(true);
		ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
		ThemedReactContext themed = new ThemedReactContext(context, context.getCurrentActivity());
		for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
			for (ViewManager<?, ?> manager : reactPackage.createViewManagers(context)) {
				// Managers are matched by their JavaScript name. The cast then picks
				// VisualInspectionModule or else BarcodeInspectionModule, so any other manager
				// type under a matching name ends in a ClassCastException.
				if (manager.getName().equals(name)) {
					View view = manager instanceof VisualInspectionModule ? ((VisualInspectionModule) manager).createViewInstance(themed)
							: ((BarcodeInspectionModule) manager).createViewInstance(themed);
					// Adding the view to the screen attaches it, and that is when it joins the
					// shared hubs that feed it.
					screen.addView(view);
					return view;
				}
			}
		}
		// Reached only when no package registers a manager under the name.
		throw new AssertionError(name + " not registered");
	}

	/** Lets the views' updates, posted from worker threads, run on the main looper until the condition holds. */
	private List<String> events() {
		// Collects event names sent to JavaScript: for each recorded receiveEvent call, argument 2
		// holds the event name. The list grows as the views report, which is why the waits poll
		// it.
		return context.getJSModuleCalls().stream().filter(call -> call.method.equals("receiveEvent"))
				.map(call -> (String) call.args.get(2)).collect(Collectors.toList());
	}

	private static Bitmap shown(ImageView view) {
		// Returns null when nothing, or a drawable that is not a bitmap, is shown. scan and the
		// waits treat null as no code drawn.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** The text of the Aztec code that the view shows, scanned back with a quiet zone around it. */
	private static String scan(ImageView view) {
		Bitmap code = shown(view);
		if (code == null) {
			return null;
		}
		// Each code pixel becomes a 4x4 block, with a 16-cell white border around the whole, since
		// the detector needs room around the code. For example, a 15x15 code becomes a 92x92
		// matrix.
		int scale = 4, margin = 16;
		BitMatrix matrix = new BitMatrix(code.getWidth() * scale + 2 * margin, code.getHeight() * scale + 2 * margin);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Only pixels exactly equal to opaque black are set; every other colour counts as
				// white.
				if (code.getPixel(x, y) == Color.BLACK) {
					matrix.setRegion(margin + x * scale, margin + y * scale, scale, scale);
				}
			}
		}
		try {
			// Detector locates the code in the matrix and Decoder reads its text. Any failure
			// becomes an assertion error, not a null, so null from scan always means no bitmap.
			return new Decoder().decode(new Detector(matrix).detect()).getText();
		} catch (Exception e) {
			throw new AssertionError("unreadable barcode", e);
		}
	}

	/** Begins inspection with one visual code of the given version, valid from startsIn after now until an hour from now. */
	private void beginInspection(int version, byte[] code, long startsIn) throws Exception {
		long now = System.currentTimeMillis();
		// The ticket is a protobuf message with these fields: 1 is the code, 2 and 3 are the start
		// and end times written as timestamps in seconds, and 4 is a nested message whose field 1
		// is the version. message returns Base64, so each nested message is decoded back to bytes
		// before it is embedded.
		byte[] ticket = Base64.decode(message(1, code, 2, now + startsIn, 3, now + HOUR, 4, Base64.decode(message(1, version), Base64.NO_WRAP)), Base64.NO_WRAP);
		WritableNativeMap nonces = new WritableNativeMap();
		nonces.putString("tokenId", "t1");
		// The nonce value wraps the ticket bytes as field 1 of one more message. It stays Base64
		// because the bridge map carries strings.
		nonces.putString("value", message(1, ticket));
		WritableNativeMap requested = new WritableNativeMap();
		requested.putMap("visualInspectionNonces", nonces);
		requested.putNull("deviceDetails");
		PromiseImpl begun = new PromiseImpl();
		// Inspection is begun for the travel context that start registered, and the wait makes it
		// take effect before any view check.
		tokenCore.beginInspection("travel", requested, begun);
		settled(begun);
	}

	@Test
	public void visualCodeViewShowsEachVersionInItsOwnChild() throws Exception {
		ThreadSafeCodeView view = (ThreadSafeCodeView) show("VisualInspectionView");

		// Version 1: the code's bits as pixels, most significant first.
		beginInspection(1, new byte[] {(byte) 0xA0, 0}, -HOUR);
		// The view updates off the calling thread, so the test waits for the bitmap before
		// checking visibilities.
		await(() -> shown(view.getVelnoRioView()) != null);
		assertEquals(View.VISIBLE, view.getVelnoRioView().getVisibility());
		assertEquals(View.INVISIBLE, view.getAnimatedImageVelnoRioView().getVisibility());
		Bitmap pixels = shown(view.getVelnoRioView());
		// The byte 0xA0 is 1010 0000, so pixels 0 and 2 are black and pixel 1 is white.
		assertEquals(Color.BLACK, pixels.getPixel(0, 0));
		assertEquals(Color.WHITE, pixels.getPixel(1, 0));
		assertEquals(Color.BLACK, pixels.getPixel(2, 0));

		// Version 2: an image.
		Bitmap image = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
		// A blank 7 by 5 PNG serves as the version-2 code. The width 7 read back shows the image
		// child decodes the given bytes.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		beginInspection(2, png.toByteArray(), -HOUR);
		await(() -> shown(view.getAnimatedImageVelnoRioView()) != null);
		assertEquals(View.VISIBLE, view.getAnimatedImageVelnoRioView().getVisibility());
		assertEquals(View.INVISIBLE, view.getVelnoRioView().getVisibility());
		assertEquals(7, shown(view.getAnimatedImageVelnoRioView()).getWidth());
	}

	@Test
	public void unsupportedOrExhaustedCodesSendTheirEvents() throws Exception {
		ThreadSafeCodeView view = (ThreadSafeCodeView) show("VisualInspectionView");
		// No token yet, so the barcode has no payload.
		beginInspection(3, new byte[] {1}, -HOUR);
		// The view reports version 3 as unsupported and shows the error child, which is its last
		// child. Having no payload, it also reports the barcode exhausted.
		await(() -> events().contains("onVelnoRioVersionNotSupported"));
		await(() -> view.getChildAt(view.getChildCount() - 1) instanceof ErrorView
				&& view.getChildAt(view.getChildCount() - 1).getVisibility() == View.VISIBLE);
		await(() -> events().contains("onBarcodeExhausted"));

		// A code that only starts later clears the view, but the codes are not exhausted.
		beginInspection(1, new byte[] {1}, HOUR / 2);
		// Starting half an hour from now, the code is not yet valid, so the last child is hidden.
		await(() -> view.getChildAt(view.getChildCount() - 1).getVisibility() == View.INVISIBLE);
		beginInspection(3, new byte[] {1}, -HOUR);
		// Beginning with version 3 again brings the error child back, so the view still handles
		// codes after the early one.
		await(() -> view.getChildAt(view.getChildCount() - 1).getVisibility() == View.VISIBLE);
		assertFalse(events().contains("onVisualCodesExhausted"));

		// Without codes the view is cleared and told that the codes are exhausted.
		PromiseImpl cleared = new PromiseImpl();
		// Clearing the nonces for the context removes every visual code; only then must the
		// codes-exhausted event arrive.
		tokenCore.clearInspectionNonces("travel", cleared);
		settled(cleared);
		await(() -> events().contains("onVisualCodesExhausted"));
		await(() -> view.getChildAt(view.getChildCount() - 1).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void barcodeIsDrawnForEachPayloadAndRefreshedOnItsTimer() throws Exception {
		BarcodeInspectionView view = (BarcodeInspectionView) show("BarcodeInspectionView");
		// Counts calls so that each call to the source returns the next scripted result: two
		// payloads, one signing failure, then null on every later call.
		AtomicInteger calls = new AtomicInteger();
		BarcodeSource source = () -> {
			switch (calls.getAndIncrement()) {
				case 0: return "first".getBytes(StandardCharsets.ISO_8859_1);
				case 1: return "second".getBytes(StandardCharsets.ISO_8859_1);
				case 2: throw new IllegalStateException("signing failed");
				default: return null;
			}
		};
		// The service is given the shared hub, the scripted source, a listener that forwards
		// events to JavaScript through the context, two numeric settings and a logger factory.
		BarcodeUpdateService service = new BarcodeUpdateService(BarcodeHub.getInstance(), source, new BarcodeEventListener(context), 1500, 100, Logger::new);
		// The hub passes the service's payloads to attached barcode views. The finally block
		// unsets it, so later tests find no service.
		BarcodeHub.getInstance().setService(service);
		try {
			service.start();
			await(() -> "first".equals(scan(view)));
			// A view shown later gets the current payload at once.
			BarcodeInspectionView later = (BarcodeInspectionView) show("BarcodeInspectionView");
			// There is no wait here: a view gets the hub's current payload as soon as it is
			// attached.
			assertEquals("first", scan(later));

			// One taken off the screen and shown again follows the payloads on.
			screen.removeView(view);
			// Detaching and re-attaching the view shows that it rejoins the hub and keeps
			// following new payloads.
			screen.addView(view);
			await(() -> "second".equals(scan(view)));
			// The third source call throws, which is reported as onBarcodeError. The null that
			// follows is reported as onBarcodeExhausted.
			await(() -> events().contains("onBarcodeError"));
			await(() -> events().contains("onBarcodeExhausted"));
			// No payload is left to show.
			assertEquals(null, scan((ImageView) show("BarcodeInspectionView")));
		} finally {
			// Unset before destroy, so the hub never holds a destroyed service.
			BarcodeHub.getInstance().setService(null);
			service.destroy();
		}
	}
}
