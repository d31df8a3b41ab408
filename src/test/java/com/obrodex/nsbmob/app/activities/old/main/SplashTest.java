package com.obrodex.nsbmob.app.activities.old.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;
import com.obrodex.nsbmob.app.activities.order.ticketlist.TicketListActivity;
import com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService;
import com.obrodex.nsbmob.app.AppHost;

import java.lang.reflect.Method;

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

	private Splash startSplash(Intent intent) {
		return Robolectric.buildActivity(Splash.class, intent).setup().get();
	}

	private Intent nextStarted(Splash splash) {
		ShadowLooper.idleMainLooper();
		return Shadows.shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void freshInstallDownloadsMasterdataThenOpensTheHomeRoute() throws Exception {
		Splash splash = startSplash(new Intent(context, Splash.class));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splashProgressLayout).getVisibility());

		// The host runs the enqueued download; its SplashDone broadcast ends the splash.
		Method onHandleWork = DownloadMasterdataService.class.getDeclaredMethod("onHandleWork", Intent.class);
		onHandleWork.setAccessible(true);
		onHandleWork.invoke(Robolectric.buildService(DownloadMasterdataService.class).create().get(), new Intent());
		Intent home = nextStarted(splash);

		assertEquals(BookingActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("JOURNEY", home.getStringExtra(BottomNavigationActivity.EXTRA_ACTIVE_NAVIGATION_ITEM));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void outOfSyncOpensTheUpdateScreenWithTheServersText() {
		context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("70f83406ccc07c882f009724b335463d", true)
				.putString("ae5a6a7f46e23b895bc086413b48d2de", "Please update").commit();
		Splash splash = startSplash(new Intent(context, Splash.class));
		context.sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));

		Intent next = nextStarted(splash);
		assertEquals(UpdateApplicationInformation.class.getName(), next.getComponent().getClassName());
		assertEquals("Please update", next.getStringExtra("error_text"));
	}

	@Test
	public void pushActionOpensItsNavigationItemWithTheActionsParameters() {
		Splash splash = startSplash(new Intent(context, Splash.class).putExtra("action", "app://tickets?ticket_id=7&order_id=3"));
		context.sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));

		Intent next = nextStarted(splash);
		assertEquals(TicketListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getBundleExtra("pushActionIntentExtras").getString("ticket_id"));
	}
}
