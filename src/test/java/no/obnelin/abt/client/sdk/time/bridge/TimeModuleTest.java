/*
 * Checks the time module as JavaScript reaches it. The module is taken from the app's React
 * context by its registry name, then started without autoStart, asked for the time, enabled, and
 * put through a pause and a resume. The test reads its promises without waiting, so start and
 * currentTimeMillis must settle on the calling thread.
 */
package no.obnelin.abt.client.sdk.time.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeModuleTest {

	@Test
	public void answersJavaScriptThroughTheHostsRegistry() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
		manager.onHostResume(activity);
		ReactContext context = manager.getCurrentReactContext();
		TimeModule time = (TimeModule) context.getNativeModule("Time");

		WritableNativeMap arguments = new WritableNativeMap();
		arguments.putString("host", "localhost");
		arguments.putInt("maxDelayInMilliSeconds", 500);
		arguments.putInt("parallelizationCount", 2);
		arguments.putBoolean("autoStart", false);
		PromiseImpl started = new PromiseImpl();
		time.start(arguments, started);
		assertTrue(started.isSettled());
		assertFalse(started.isRejected());

		PromiseImpl now = new PromiseImpl();
		long before = System.currentTimeMillis();
		time.currentTimeMillis(now);
		double millis = (Double) now.getValue();
		// Without calibration, the module's time must fall between two readings of the system
		// clock taken around the call.
		assertTrue(millis >= before && millis <= System.currentTimeMillis());

		time.setEnabled(true, new PromiseImpl());
		// Enabling sends a log event to JavaScript. The first recorded call's argument 1 is a map
		// whose message is checked.
		assertEquals("[Native] Enabled clock", ((WritableNativeMap) context.getJSModuleCalls().get(0).args.get(1)).getString("message"));
		// The module restores, on resume, the state that the clock had at the pause.
		manager.onHostPause(activity);
		// The clock is disabled while paused, yet after the resume isEnabled still resolves true,
		// the state it had at the pause.
		time.setEnabled(false, new PromiseImpl());
		manager.onHostResume(activity);
		PromiseImpl enabled = new PromiseImpl();
		time.isEnabled(enabled);
		assertEquals(true, enabled.getValue());
	}
}
