/*
 * Drives the trip planner screens end to end under Robolectric against a local backend stub.
 * Before each test the stub is started, the app's API base URL preference is pointed at it, and
 * the station list is downloaded, so the search screens have stations to match. After each test
 * the stub is stopped. departuresFromOsloToHamar walks from departure search through destination
 * search and time selection to the departure list, and keeps the shown time in a field that the
 * first test checks departures against. pickStation types a name, requires exactly one match and
 * taps it.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.tripplanner.DeviationList;
import com.obrodex.nsbmob.app.activities.old.tripplanner.ListOfDepartures;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.service.masterdata.StationUpdater;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;
import com.obrodex.nsbmob.app.util.NSBDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backendstub.BackendStub;

/** The journey planner's screens, with stations downloaded from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class JourneyPlannerTest {

	/**
	 * Started in downloadStations and stopped in stopBackend around each test.
	 */
	private BackendStub stub;
	/** The time that the planner lists the departures after. */
	private NSBDate after;

	@Before
	public void downloadStations() throws Exception {
		stub = BackendStub.start(0);
		// commit writes synchronously, so the base URL is in place before StationUpdater makes its
		// first request.
		RuntimeEnvironment.getApplication().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString(ApiUrlProvider.PREFERENCE_KEY, stub.baseUrl()).commit();
		// The station download runs on this thread, so the stations are stored before any test
		// opens a search screen. The search test below relies on them too.
		new StationUpdater().performUpdate();
	}

	@After
	public void stopBackend() {
		stub.stop();
	}

	@Test
	public void fromAndToStationThenTimeListsTheDeparturesAfterItAndOpensOne() throws Exception {
		final ListOfDepartures departures = departuresFromOsloToHamar();
		final ListView list = (ListView) departures.findViewById(R.id.tripplanner_departures_list);
		// The adapter is set only once the departures have loaded, so the test waits for it before
		// reading items.
		AppHost.await(() -> list.getAdapter() != null);
		// The cast assumes position 1 holds an itinerary. The same position is tapped below, so
		// the trip checked here is the one that gets opened.
		ItineraryDto first = (ItineraryDto) list.getAdapter().getItem(1);
		// Rebuilding the picked time from its year-to-minute fields compares at minute precision,
		// because before() is strict. A departure in the very minute shown passes, and one a
		// minute earlier fails.
		assertFalse(first.getDepartureTime().before(new NSBDate(after.getYear(), after.getMonth(), after.getDay(), after.getHour(), after.getMinute())));
		assertEquals("Hamar", first.getArrivalStationName());

		list.performItemClick(null, 1, 0);
		TripDetails details = AppHost.opened(departures, TripDetails.class);
		// The details title joins the two station names with a spaced hyphen.
		assertEquals("Oslo S - Hamar", details.getSupportActionBar().getTitle().toString());
		assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.tripplanner_trip_detail_stationlist)).getChildCount());
		// The itinerary held by the details screen must report stations on the trip before the
		// passing-stations screen is opened from the menu.
		assertTrue(details.itinerary.hasStationsOnATrip());

		// clickMenuItem runs the options-menu handler as a tap would, and that handler starts the
		// stations screen.
		shadowOf(details).clickMenuItem(R.id.menu_track_passing);
		StationsOnATrip stations = AppHost.opened(details, StationsOnATrip.class);
		assertEquals(4, ((ListView) stations.findViewById(R.id.passing_list)).getAdapter().getCount());
	}

	@Test
	public void refreshingTheDetailsOfAnF6TripListsTheLinesDeviation() throws Exception {
		ListOfDepartures departures = departuresFromOsloToHamar();
		final ListView list = (ListView) departures.findViewById(R.id.tripplanner_departures_list);
		AppHost.await(() -> list.getAdapter() != null);
		int f6 = 0;
		// Scans from position 0 for the first item that is an itinerary with an F6- trip id,
		// stepping over any other kind of item the adapter holds. The test counts on such a trip
		// being offered.
		while (!(list.getAdapter().getItem(f6) instanceof ItineraryDto && ((ItineraryDto) list.getAdapter().getItem(f6)).getTripId().startsWith("F6-"))) {
			f6++;
		}
		list.performItemClick(null, f6, 0);
		TripDetails details = AppHost.opened(departures, TripDetails.class);

		// Refreshing the details is what brings up the deviation screen checked next.
		shadowOf(details).clickMenuItem(R.id.menu_refresh);
		ViewGroup deviations = AppHost.opened(details, DeviationList.class).findViewById(R.id.tripplanner_deviation_list);
		// There are two rows: the trip's label first, then the deviation message, as the next two
		// checks read them.
		assertEquals(2, deviations.getChildCount());
		assertEquals("Oslo S - Hamar", ((TextView) deviations.getChildAt(0).findViewById(R.id.trip_label)).getText().toString());
		assertEquals("Signalfeil ved Lillestrøm: F6 er opptil 15 minutter forsinket.",
				((TextView) deviations.getChildAt(1).findViewById(R.id.deviation_message)).getText().toString());
	}

	/** Picks Oslo S and Hamar in the planner's screens and lists the departures after the time shown. */
	private ListOfDepartures departuresFromOsloToHamar() throws Exception {
		// setup() runs the activity through create, start and resume, so its views exist before
		// the search box is clicked.
		SelectDeparture selectDeparture = Robolectric.buildActivity(SelectDeparture.class).setup().get();
		selectDeparture.findViewById(R.id.tripPlannerSearchBox).performClick();
		SearchFromStation searchFrom = AppHost.opened(selectDeparture, SearchFromStation.class);
		// pickStation returns the search screen itself, and the destination screen is looked up as
		// the one that screen opened.
		Activity destination = AppHost.opened(pickStation(searchFrom, R.id.tripPlannerSearchBox_from, "Oslo S"), SelectDestination.class);
		assertEquals("Oslo S", ((TextView) destination.findViewById(R.id.stationName)).getText().toString());

		destination.findViewById(R.id.tripPlannerToStationSearchBox).performClick();
		SearchToStation searchTo = AppHost.opened(destination, SearchToStation.class);
		final SelectDepartureTime time = AppHost.opened(pickStation(searchTo, R.id.tripPlannerSearchBox_to, "Hamar"), SelectDepartureTime.class);
		// Waits until the time screen has finished loading, which is when the trips button is
		// shown and the period ticket button is enabled.
		AppHost.await(() -> time.viewTripsButton.getVisibility() == View.VISIBLE && time.periodTicketButton.isEnabled());
		// Kept for the first test, which checks that listed departures are not earlier than this
		// time.
		after = time.departureDateTime;
		time.viewTripsButton.performClick();
		return AppHost.opened(time, ListOfDepartures.class);
	}

	@Test
	public void searchFindsStationsByPartOfTheirNameAndShowsWhenNoneMatch() {
		// Opened on its own, without the earlier screens. The stations come from the download in
		// downloadStations.
		SearchFromStation search = Robolectric.buildActivity(SearchFromStation.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.tripPlannerFilteredListView);
		((EditText) search.findViewById(R.id.tripPlannerSearchBox_from)).setText("lufth");
		// Filtering happens as the text is set. "lufth" matches inside the name, not at its start,
		// and only one station contains it.
		assertEquals(1, list.getAdapter().getCount());
		// Column 3 of the cursor row holds the station name.
		assertEquals("Oslo lufthavn", ((Cursor) list.getAdapter().getItem(0)).getString(3));
		// The filtered title stays hidden while there are matches and shows once none do.
		assertEquals(View.GONE, search.findViewById(R.id.tripplanner_filtered_title).getVisibility());

		((EditText) search.findViewById(R.id.tripPlannerSearchBox_from)).setText("Narvik");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.tripplanner_filtered_title).getVisibility());
	}

	/** Types the name into the search field and taps the one station found. */
	private static Activity pickStation(AbstractSearchStationActivity search, int field, String name) {
		((EditText) search.findViewById(field)).setText(name);
		ListView list = (ListView) search.findViewById(R.id.tripPlannerFilteredListView);
		// Exactly one match is required, so a name that is also part of another station's name
		// fails here.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// Returns the search screen, which is the activity that started the next screen.
		return search;
	}
}
