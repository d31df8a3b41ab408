package com.obrodex.nsbmob.app.reactnative;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.CalendarContract;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.ReactContext;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import no.nsb.app.view.ReactNativeBaseActivity;

/** The native modules as JavaScript calls them: found by name in the host's React context. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeBridgesTest {

	private ReactNativeBaseActivity activity;
	private ReactContext context;

	@Before
	public void startHostScreen() {
		activity = Robolectric.buildActivity(BookingActivity.class).setup().get();
		context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
				.getReactInstanceManager().getCurrentReactContext();
	}

	private Intent nextStarted() {
		return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void loggerWritesTheMessageToTheLog() {
		((Logger) context.getNativeModule("Logger")).log("hello from JS");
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
		assertEquals("Train Oslo S – Bergen", event.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals(6 * 3600_000L + 45 * 60_000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
				- event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
	}
}
