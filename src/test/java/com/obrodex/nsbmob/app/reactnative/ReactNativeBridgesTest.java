/*
 * Calls the React Native native modules the way JavaScript does, looking each one up by name in
 * the current React context of a host screen. Before each test the backend stub is started through
 * AppHost and a booking screen is built; the context is read after that. After each test the stub
 * is stopped. Results come back through PromiseImpl objects, polled with await when the answer
 * comes from another thread, and through started intents read with nextStarted.
 */
package com.obrodex.nsbmob.app.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ChooseDiscountType;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ConfirmTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectTicketProduct;
import com.obrodex.nsbmob.app.activities.tripplanner.TripDetails;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;
import com.obrodex.nsbmob.app.vipps.reactnative.VippsPaymentActivity;
import com.vy.bridge.PushBridge;
import com.vy.utils.ConsentsUtil;
import com.vy.vipps.VippsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import backendstub.BackendStub;

import no.nsb.app.view.ReactNativeBaseActivity;

/** The native modules as JavaScript calls them: found by name in the host's React context. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeBridgesTest {

	/**
	 * The host screen, whose window flags and started activities several tests inspect.
	 */
	private ReactNativeBaseActivity activity;
	private ReactContext context;
	private BackendStub backend;

	@Before
	public void startHostScreen() throws Exception {
		backend = AppHost.start();
		activity = Robolectric.buildActivity(BookingActivity.class).setup().get();
		// Every module used by the tests is fetched from this context by name.
		context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
				.getReactInstanceManager().getCurrentReactContext();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until the promise is settled (answers come from other threads). */
	private PromiseImpl await(PromiseImpl promise) throws InterruptedException {
		// Runs up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
		// that callbacks posted to it run. The promise is returned even if it is still unsettled,
		// and the caller's checks then fail.
		for (int i = 0; i < 500 && !promise.isSettled(); i++) {
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return promise;
	}

	private Intent nextStarted() {
		// Takes the next intent started from the host screen off the queue, so each call sees a
		// new one.
		return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void loggerWritesTheMessageToTheLog() {
		((Logger) context.getNativeModule("Logger")).log("hello from JS");
		// The module logs under the tag "React Native", and the first entry for that tag is the
		// message.
		assertEquals("hello from JS", ShadowLog.getLogsForTag("React Native").get(0).msg);
	}

	@Test
	public void calendarManagerOpensANewEventForTheTicket() {
		WritableMap ticket = Arguments.createMap();
		ticket.putString("stationFrom", "Oslo S");
		ticket.putString("stationTo", "Bergen");
		ticket.putString("departureTime", "2025-03-01T08:25:00");
		ticket.putString("arrivalTime", "2025-03-01T15:10:00");
		((CalendarManager) context.getNativeModule("CalendarManager")).addEvent(ticket);

		Intent event = nextStarted();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
		// The title joins the stations with an en dash.
		assertEquals("Train Oslo S – Bergen", event.getStringExtra(CalendarContract.Events.TITLE));
		// 08:25 to 15:10 is 6 h 45 min: 6 × 3600000 + 45 × 60000 = 24300000 ms between the end
		// extra and the begin extra.
		assertEquals(6 * 3600_000L + 45 * 60_000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
				- event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
	}

	@Test
	public void vippsPaymentOpensTheRelayAndItsCallbackReachesJavaScript() {
		PromiseImpl promise = new PromiseImpl();
		((VippsBridge) context.getNativeModule("VippsBridge")).initiatePayment("vipps://pay?token=abc", promise);
		// The promise is resolved at once, before any payment result. The result arrives later as
		// an event.
		assertTrue(promise.isSettled() && !promise.isRejected());
		Intent relay = nextStarted();
		assertEquals(VippsPaymentActivity.class.getName(), relay.getComponent().getClassName());
		// The relay carries an inner intent whose data is the URI passed in from JavaScript.
		assertEquals(Uri.parse("vipps://pay?token=abc"), ((Intent) relay.getParcelableExtra("vippsPaymentIntent")).getData());

		Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("nsb://vipps&status=OK"));
		// Starting the relay with a view intent passes the callback on to JavaScript.
		Robolectric.buildActivity(VippsPaymentActivity.class, callback).setup();
		// The last JS module call recorded is the emitted event.
		ReactContext.JSModuleCall event = context.getJSModuleCalls().get(context.getJSModuleCalls().size() - 1);
		assertEquals("emit", event.method);
		// The event name comes first, then the callback URI with its first & turned into ?, as the
		// two strings show.
		assertEquals(java.util.Arrays.asList("VIPPS_CALLBACK", "nsb://vipps?status=OK"), event.args);
	}

	@Test
	public void pushBridgeGivesTheStoredPushToken() {
		PromiseImpl none = new PromiseImpl();
		PushBridge bridge = (PushBridge) context.getNativeModule("PushBridge");
		// With no token stored, the promise resolves with null rather than rejecting.
		bridge.getPushToken(none);
		assertTrue(none.isSettled());
		assertNull(none.getValue());

		// The token is read from this key in the same preferences file that holds the API base
		// URL.
		RuntimeEnvironment.getApplication().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString("3d2023c074194ccc828f3c65b1f97115", "token-1").commit();
		PromiseImpl stored = new PromiseImpl();
		bridge.getPushToken(stored);
		assertEquals("token-1", stored.getValue());
	}

	@Test
	public void consentsReachAnalyticsAndAMissingOneRejects() {
		ConsentsUtil consents = (ConsentsUtil) context.getNativeModule("ConsentsUtil");
		WritableMap settings = Arguments.createMap();
		settings.putBoolean("analytics_storage", true);
		settings.putBoolean("ad_storage", false);
		settings.putBoolean("ad_user_data", false);
		PromiseImpl incomplete = new PromiseImpl();
		// ad_personalization is missing, so the call rejects and no consent reaches analytics.
		consents.setConsent(settings, incomplete);
		assertTrue(incomplete.isRejected());
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
		assertNull(analytics.getConsent(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE));

		// With all four keys present, each true maps to GRANTED and each false to DENIED.
		settings.putBoolean("ad_personalization", true);
		PromiseImpl complete = new PromiseImpl();
		consents.setConsent(settings, complete);
		assertTrue(complete.isSettled() && !complete.isRejected());
		assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, analytics.getConsent(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE));
		assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, analytics.getConsent(FirebaseAnalytics.ConsentType.AD_STORAGE));
		assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, analytics.getConsent(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION));
	}

	@Test
	public void userAuthenticationChecksThePasswordWithTheBackend() throws Exception {
		// Logs in directly over HTTP to get a login token, then stores it under LOGIN_TOKEN_KEY so
		// that isLoggedIn resolves true.
		BackendRequest login = new BackendRequest("/customer/login", context);
		login.setBody("{\"email\":\"kari@example.no\",\"password\":\"tog-til-bergen\"}");
		login.execute(RequestType.HTTP_POST);
		context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit().putString(CustomerService.LOGIN_TOKEN_KEY,
				JsonParser.parseString(login.getBody()).getAsJsonObject().get("logintoken").getAsString()).commit();
		UserAuthentication auth = (UserAuthentication) context.getNativeModule("UserAuthentication");
		PromiseImpl loggedIn = new PromiseImpl();
		auth.isLoggedIn(loggedIn);
		assertEquals(true, loggedIn.getValue());

		WritableMap options = Arguments.createMap();
		options.putString("reason", "Confirm the purchase");
		PromiseImpl result = new PromiseImpl();
		// authenticate shows a password dialog. The test types the password into it and taps the
		// positive button, which starts the check against the backend.
		auth.authenticate(options, result);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText("tog-til-bergen");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// await is needed because the backend answer settles the promise off the main thread.
		ReadableMap answer = (ReadableMap) await(result).getValue();
		assertTrue(answer.getBoolean("authenticated"));
		assertTrue(answer.isNull("error"));
		// The promise is resolved before the password is cached, on the request's thread.
		SharedPreferences preferences = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
		AppHost.await(() -> preferences.getString("2151e7685473f4816ded0b81b9b5bed1", null) != null);
		// The cached value must not hold the password as typed.
		assertTrue(!preferences.getString("2151e7685473f4816ded0b81b9b5bed1", null).contains("tog-til-bergen"));
	}

	@Test
	public void aCancelledStoredPasswordDialogRejects() {
		UserAuthentication auth = (UserAuthentication) context.getNativeModule("UserAuthentication");
		WritableMap options = Arguments.createMap();
		options.putString("passwordTitle", "Password");
		options.putString("passwordText", "Enter your password");
		PromiseImpl password = new PromiseImpl();
		auth.getStoredPassword(options, password);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText("tog-til-bergen");
		// The negative button cancels the dialog, and idling the main looper lets the rejection
		// run.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertTrue(password.isRejected());
	}

	@Test
	public void nativeBridgeBlocksScreenshotsAndStoresTheLanguage() {
		NSBNativeBridge bridge = (NSBNativeBridge) context.getNativeModule("NSBNativeBridge");
		bridge.blockScreenshots();
		// blockScreenshots sets FLAG_SECURE on the host window, and unblockScreenshots clears it
		// again.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
		bridge.unblockScreenshots();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

		PromiseImpl saved = new PromiseImpl();
		bridge.saveUserSelectedLanguage("en", saved);
		// Saving resolves true and writes the language code under the language key.
		assertEquals(true, saved.getValue());
		assertEquals("en", context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).getString("c57c792ef1fb44fab6aac35b6dd02189", null));
	}

	@Test
	public void nativeBridgeOpensTheNotificationAndTheAppSettings() {
		NSBNativeBridge bridge = (NSBNativeBridge) context.getNativeModule("NSBNativeBridge");
		bridge.openSettingsPage();
		// These intents are started from the application context, so they are read from the
		// application's shadow, not the activity's.
		Intent notifications = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
		assertEquals("com.obrodex.nsbmob.app", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

		bridge.openAppSettings();
		Intent app = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.getAction());
		// The app details page is addressed by a package: URI for this app.
		assertEquals(Uri.parse("package:com.obrodex.nsbmob.app"), app.getData());
	}

	@Test
	public void navigationBridgeBuysTheTripsCheapestTicketForTheKnownPassengers() throws Exception {
		// Tomorrow as yyyy-MM-dd. With the dashes removed and 0520 added it forms the trip id;
		// with T05:20:00 added it forms the departure time.
		String day = java.time.LocalDate.now().plusDays(1).toString();
		WritableMap adult = Arguments.createMap();
		adult.putInt("id", 1);
		WritableMap unknown = Arguments.createMap();
		unknown.putInt("id", 99);
		WritableNativeArray passengers = new WritableNativeArray();
		passengers.pushMap(adult);
		// Id 99 matches no passenger category, so only the passenger with id 1 is counted.
		passengers.pushMap(unknown);
		((NavigationBridge) context.getNativeModule("NavigationBridge")).navigateToBuyTicket(
				"R10-" + day.replace("-", "") + "0520", day + "T05:20:00", passengers);

		// The purchase screen is started after background work, so the test polls for up to about
		// five seconds, idling the looper each round.
		for (int i = 0; i < 500 && Shadows.shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		Intent confirm = nextStarted();
		assertEquals(ConfirmTicketPurchase.class.getName(), confirm.getComponent().getClassName());
		OrderSession session = (OrderSession) confirm.getSerializableExtra("order_session");
		assertEquals("R10-" + day.replace("-", "") + "0520", session.getItinerary().getTripId());
		assertEquals(1, session.getNumberOfTravellers());
		assertEquals("Minipris", session.getSelectedOrder().getShoppingCartJourney().get(0).getText());
	}

	@Test
	public void navigationBridgesTripDetailsHandTheChosenPassengersOnToTheProducts() throws Exception {
		OrderSelectTicketProduct products = productsFromTripDetails(1, 2);
		ViewGroup chosen = products.findViewById(R.id.passengerList);
		// Both categories are known, so there are two rows, and the second row, id 2, reads Barn.
		assertEquals(2, chosen.getChildCount());
		assertEquals("Barn", ((TextView) chosen.getChildAt(1).findViewById(R.id.selected_passenger_category)).getText().toString());
	}

	@Test
	public void aPassengerLeftAfterAnUnknownOneTakesTheDiscountTypeChosenForIt() throws Exception {
		// Id 99 is left out, so the passenger with id 2 becomes row 0.
		OrderSelectTicketProduct products = productsFromTripDetails(99, 2);
		ViewGroup chosen = products.findViewById(R.id.passengerList);

		chosen.getChildAt(0).findViewById(R.id.btn_change_discount_type).performClick();
		ChooseDiscountType discounts = AppHost.opened(products, ChooseDiscountType.class);
		ListView list = discounts.findViewById(R.id.tripplanner_choose_discount_list_view);
		// populateItems lays out the list's rows so that getChildAt can return them.
		Shadows.shadowOf(list).populateItems();
		list.getChildAt(0).performClick();
		discounts.findViewById(R.id.tripplanner_choose_discount_btn).performClick();
		// receiveResult hands the picker's result intent to the products screen's onActivityResult
		// with RESULT_OK, as finishing the picker would.
		Shadows.shadowOf(products).receiveResult(discounts.getIntent(), android.app.Activity.RESULT_OK, Shadows.shadowOf(discounts).getResultIntent());

		// The first discount in the list, Voksen, replaces the remaining passenger's category,
		// which was Barn.
		assertEquals("Voksen", ((TextView) chosen.getChildAt(0).findViewById(R.id.selected_passenger_category)).getText().toString());
	}

	/** Opens tomorrow's 05:20 trip's details from JavaScript for the passenger categories given, and buys from there. */
	private OrderSelectTicketProduct productsFromTripDetails(int... categoryIds) throws Exception {
		String day = java.time.LocalDate.now().plusDays(1).toString();
		WritableNativeArray passengers = new WritableNativeArray();
		// Each id becomes one passenger map holding only an id field.
		for (int id : categoryIds) {
			WritableMap passenger = Arguments.createMap();
			passenger.putInt("id", id);
			passengers.pushMap(passenger);
		}
		((NavigationBridge) context.getNativeModule("NavigationBridge")).navigateToTripDetails(
				"R10-" + day.replace("-", "") + "0520", day + "T05:20:00", passengers);
		// navigateToTripDetails starts the details screen from the host screen, so the test looks
		// for it there.
		TripDetails details = AppHost.opened(activity, TripDetails.class);
		// Tapping purchase moves on to product selection with the passengers that were given.
		details.findViewById(R.id.tripplanner_trip_purchase_btn).performClick();
		return AppHost.opened(details, OrderSelectTicketProduct.class);
	}
}
