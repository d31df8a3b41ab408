/*
 * Checks what the splash screen does after start-up under Robolectric, against a backend stub that
 * AppHost starts before each test and stops after it. Most tests start the splash and then run the
 * masterdata download through AppHost, which ends the splash with its SplashDone broadcast. Other
 * tests send that broadcast themselves to skip the download. nextStarted idles the main looper and
 * then takes the intent the splash launched. That intent's target and extras show the route
 * chosen: home, the update screen, or a push action's screen. One test also starts the location
 * service the splash requested, then reads the nearby stations in the departure picker.
 */
package com.obrodex.nsbmob.app.activities.old.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;
import com.obrodex.nsbmob.app.activities.order.ticketlist.TicketListActivity;
import com.obrodex.nsbmob.app.activities.tripplanner.SelectDeparture;
import com.obrodex.nsbmob.app.constants.PreferenceKeys;
import com.obrodex.nsbmob.app.model.adapter.SectionHeader;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.service.NSBLocationService;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;
import com.obrodex.nsbmob.app.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backendstub.BackendStub;
import no.nsb.app.view.BottomNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * The Robolectric application, used for preferences, system services and broadcasts in every
	 * test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private BackendStub backend;

	@Before
	public void startHost() throws Exception {
		backend = AppHost.start();
	}

	@After
	public void stopHost() {
		backend.stop();
	}

	/**
	 * Builds the splash with the given intent, so tests can add extras such as a push action
	 * before onCreate reads them.
	 */
	private Splash startSplash(Intent intent) {
		return Robolectric.buildActivity(Splash.class, intent).setup().get();
	}

	/**
	 * Idles first because the splash reacts to the broadcast on the main looper; without it no
	 * activity would be recorded yet. The intent is removed from the queue once read.
	 */
	private Intent nextStarted(Splash splash) {
		ShadowLooper.idleMainLooper();
		return Shadows.shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void theLocationServiceThatTheSplashStartsGivesTheStationPickerItsNearbyStations() throws Exception {
		// The splash records a start of NSBLocationService; the masterdata download provides the
		// stations that the picker looks up.
		startSplash(new Intent(context, Splash.class));
		AppHost.runMasterdataDownload();
		LocationManager locations = context.getSystemService(LocationManager.class);
		// The provider is enabled and given a last known location before the service runs, so the
		// service has a position to read.
		Shadows.shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location lillestrom = new Location(LocationManager.NETWORK_PROVIDER);
		lillestrom.setLatitude(59.953);
		lillestrom.setLongitude(11.046);
		Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, lillestrom);
		// Robolectric records service starts but does not run them, so the recorded intent is
		// fetched and the service is created and started by hand.
		Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NSBLocationService.class.getName(), service.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and a start id of 1.
		Robolectric.buildService(NSBLocationService.class, service).create().startCommand(0, 1);

		// The picker is built after the service has run, so it can list nearby stations; idling
		// lets its list adapter fill.
		SelectDeparture picker = Robolectric.buildActivity(SelectDeparture.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListAdapter stations = ((ListView) picker.findViewById(R.id.tripPlannerFavoriteListView)).getAdapter();
		// Item 0 is the vicinity section header; the two stations follow in the order asserted.
		assertEquals(context.getString(R.string.tripplanner_vicinityStations), ((SectionHeader) stations.getItem(0)).getHeaderString());
		assertEquals("Lillestrøm", ((StationDto) stations.getItem(1)).name);
		assertEquals("Oslo S", ((StationDto) stations.getItem(2)).name);
	}

	@Test
	public void freshInstallDownloadsMasterdataThenOpensTheHomeRoute() throws Exception {
		Splash splash = startSplash(new Intent(context, Splash.class));
		// The progress layout shows while the splash waits for the download.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splashProgressLayout).getVisibility());

		// The host runs the enqueued download; its SplashDone broadcast ends the splash.
		AppHost.runMasterdataDownload();
		Intent home = nextStarted(splash);

		assertEquals(BookingActivity.class.getName(), home.getComponent().getClassName());
		// The home route is BookingActivity with the JOURNEY item active in the bottom navigation.
		assertEquals("JOURNEY", home.getStringExtra(BottomNavigationActivity.EXTRA_ACTIVE_NAVIGATION_ITEM));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aDownloadThatCannotReachTheBackendOpensTheHomeRouteAndStaysDue() throws Exception {
		Splash splash = startSplash(new Intent(context, Splash.class));
		// The base URL is changed after the splash starts but before the download runs, so only
		// the download's requests fail. Port 1 on loopback refuses connections.
		context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString(ApiUrlProvider.PREFERENCE_KEY, "http://127.0.0.1:1").commit();
		AppHost.runMasterdataDownload();

		assertEquals(BookingActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		// No last-full-update time is stored after the failed download, so the next start still
		// treats a full download as due.
		assertFalse(context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).contains(PreferenceKeys.KEY_LAST_FULL_UPDATE));
	}

	@Test
	public void aFreshInstallOfAVersionTheBackendRefusesOpensTheUpdateScreenWithItsText() throws Exception {
		// The stub is set to a minimum app version the installed build does not meet, so its check
		// refuses this install.
		backend.setMinimumAppVersion("9.9");
		Splash splash = startSplash(new Intent(context, Splash.class));
		AppHost.runMasterdataDownload();

		// AppHost.opened returns the UpdateApplicationInformation screen that the splash launched,
		// so its displayed text can be read.
		UpdateApplicationInformation update = AppHost.opened(splash, UpdateApplicationInformation.class);
		assertEquals("This version of the app is too old. Please update the app to continue.",
				((TextView) update.findViewById(R.id.application_error_message)).getText().toString());
	}

	@Test
	public void outOfSyncOpensTheUpdateScreenWithTheServersText() {
		// Seeds a boolean flag and a text under the preference keys the splash reads. The text is
		// expected back as the update screen's error_text extra.
		context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("70f83406ccc07c882f009724b335463d", true)
				.putString("ae5a6a7f46e23b895bc086413b48d2de", "Please update").commit();
		Splash splash = startSplash(new Intent(context, Splash.class));
		// Sending SplashDone directly ends the splash without running a download, so the seeded
		// preferences alone choose the route.
		context.sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));

		Intent next = nextStarted(splash);
		assertEquals(UpdateApplicationInformation.class.getName(), next.getComponent().getClassName());
		assertEquals("Please update", next.getStringExtra("error_text"));
	}

	@Test
	public void pushActionOpensItsNavigationItemWithTheActionsParameters() {
		// Host "tickets" of the action routes to TicketListActivity. Its query parameters are
		// passed on in the pushActionIntentExtras bundle, so ticket_id comes through as "7".
		Splash splash = startSplash(new Intent(context, Splash.class).putExtra("action", "app://tickets?ticket_id=7&order_id=3"));
		context.sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));

		Intent next = nextStarted(splash);
		assertEquals(TicketListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getBundleExtra("pushActionIntentExtras").getString("ticket_id"));
	}
}
