/*
 * Starts MainActivity so the React host has a current context, then tests the card view and the
 * 3-D Secure module the way JavaScript reaches them. cardView finds the "AdyenCardViewNative"
 * manager among the host's packages, builds a view, applies every @ReactProp setter from a map and
 * finishes the update. type fills the view's first three EditText children, and lastChange reads
 * the newest JavaScript call and checks that it is an onChange for view id 7. The last test calls
 * the native module's runAction directly with a PromiseImpl.
 */
package com.vy.adyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.vy.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import f.a.a.c.h_2;

/** The card payment view and the 3-D Secure module as JavaScript uses them. */
@RunWith(RobolectricTestRunner.class)
public class AdyenTest {

	private ReactNativeHost host;
	private ReactApplicationContext context;

	@Before
	public void startHostScreen() {
		// The activity itself is not kept; the lines below rely on starting it to make
		// getCurrentReactContext non-null.
		Robolectric.buildActivity(MainActivity.class).setup();
		host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
		context = (ReactApplicationContext) host.getReactInstanceManager().getCurrentReactContext();
	}

	/** The card view as JavaScript makes it: its manager found by name in the host's packages, its props set, then updated. */
	@SuppressWarnings("unchecked")
	private h_2 cardView(Map<String, String> props) throws Exception {
		// getPackages is protected on ReactNativeHost, so it is reached by reflection.
		Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
		getPackages.setAccessible(true);
		for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
			for (ViewManager<?, ?> manager : reactPackage.createViewManagers(context)) {
				if (manager.getName().equals("AdyenCardViewNative")) {
					AdyenCardViewManager cards = (AdyenCardViewManager) manager;
					h_2 view = cards.createViewInstance(new ThemedReactContext(context, context.getCurrentActivity()));
					// Id 7 is the target that lastChange expects as the first argument of each
					// event.
					view.setId(7);
					for (Method setter : AdyenCardViewManager.class.getMethods()) {
						ReactProp prop = setter.getAnnotation(ReactProp.class);
						if (prop != null) {
							// Props absent from the map are passed as null, because Map.get
							// returns null for a missing key.
							setter.invoke(cards, view, props.get(prop.name()));
						}
					}
					// onAfterUpdateTransaction runs once all props are set, matching the order
					// React Native uses after a batch of props.
					cards.onAfterUpdateTransaction(view);
					return view;
				}
			}
		}
		throw new AssertionError("AdyenCardViewNative not registered");
	}

	private static void type(h_2 view, String number, String expiry, String cvc) {
		((EditText) view.getChildAt(0)).setText(number);
		((EditText) view.getChildAt(1)).setText(expiry);
		((EditText) view.getChildAt(2)).setText(cvc);
	}

	private ReadableMap lastChange() {
		List<ReactContext.JSModuleCall> calls = context.getJSModuleCalls();
		// Throws an index error if no JavaScript call has been recorded yet.
		ReactContext.JSModuleCall last = calls.get(calls.size() - 1);
		assertEquals(7, last.args.get(0));
		assertEquals("onChange", last.args.get(1));
		return (ReadableMap) last.args.get(2);
	}

	@Test
	public void cardViewReportsWhetherTheTypedCardIsValid() throws Exception {
		h_2 view = cardView(Map.of("paymentMethod", "{\"type\":\"scheme\",\"name\":\"Card\"}", "publicKey", "10001|ABCD"));

		type(view, "4111 1111 1111 1111", "03/99", "737");
		assertEquals("true", lastChange().getString("isValid"));
		JSONObject method = new JSONObject(lastChange().getString("paymentComponentData")).getJSONObject("paymentMethod");
		assertEquals("scheme", method.getString("type"));
		assertEquals("1111", method.getString("lastFour"));
		assertEquals("2099", method.getString("expiryYear"));

		// A wrong check digit, then a month that has passed.
		((EditText) view.getChildAt(0)).setText("4111 1111 1111 1112");
		assertEquals("false", lastChange().getString("isValid"));
		// An invalid card leaves no payment data in the event.
		assertNull(lastChange().getString("paymentComponentData"));
		type(view, "4111 1111 1111 1111", "01/20", "737");
		assertEquals("false", lastChange().getString("isValid"));
	}

	@Test
	public void runActionRejectsAnUnknownActionType() {
		PromiseImpl promise = new PromiseImpl();
		((Adyen3DSecureManager) context.getNativeModule("Adyen3DSecureManager")).runAction("{\"type\":\"voucher\"}", promise);
		assertTrue(promise.isRejected());
		assertEquals("The action type: voucher is not supported in this function", promise.getMessage());
	}
}
